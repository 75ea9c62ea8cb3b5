package app.runnable;

import androidx.nemosofts.material.Toasty;

import lantevik.streambox.activity.SettingClearDataActivity;

/**
 * The app's delayed job; kind fixes what target and the two values must be. Kind 16 is the body of
 * SettingClearDataActivity.clearCacheAsync: target is the activity, first the table to clear and
 * second the label of the cleared entry.
 */
public final class ClearDataTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public ClearDataTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16 -> {
                SettingClearDataActivity activity = (SettingClearDataActivity) target;
                // The store empties the table: a recent_* table for the signed-in user only, a
                // *_seek table whole.
                activity.dbHelper.clearData((String) first);
                activity.progressDialog.dismiss();
                Toasty.makeText(activity, (String) second, 1);
            }
            default -> {
            }
        }
    }
}
