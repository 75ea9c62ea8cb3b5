/*
 * Click listener whose two object fields change meaning with kind. Kind 0 passes a ListAdapter's
 * columnWidth to an IndexSelectable and closes the shared dialog. Other kinds take the clicked
 * gallery row, look up its image path, and open a full-screen dialog stored in
 * DialogHelper.dialog, loading the image with Picasso. The back button and the root layout both
 * dismiss that dialog through ResetClickListener.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.nemosofts.material.ImageHelperView;

import app.adapter.ImageHolder;
import app.adapter.ListAdapter;
import app.adapter.SecondaryRowAdapter;

import app.listener.ClickAdapter;
import app.util.ApiUtils;

import com.squareup.picasso.Picasso;

import iptvro.streambox.R;

import item.ImageInfo;

import lantevik.streambox.activity.GalleryActivity;

import ui.DialogUtils;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Holds an IndexSelectable for kind 0 and a SecondaryRowAdapter otherwise.
     */
    public final Object first;
    /**
     * Holds a ListAdapter for kind 0 and an ImageHolder otherwise.
     */
    public final Object second;
    public final int kind;

    public MultiClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public void onClick(View view) {
        
        switch (kind) {
            
            case 0:
            {
                ((IndexSelectable)first).select(((ListAdapter)second).columnWidth);
                DialogHelper.dismissDialog();
                break;
            }
            default:
            {
                SecondaryRowAdapter adapter = (SecondaryRowAdapter) first;
                ImageHolder holder = (ImageHolder) second;
                ClickAdapter clickListener = (ClickAdapter) adapter.extra;

                // This position indexes activity.itemList; if the holder is not bound, it is
                // RecyclerView.NO_POSITION (-1) and get throws.
                int position = holder.getBindingAdapterPosition();

                // adapter.extra must be a ClickAdapter whose owner is a GalleryActivity, or the
                // casts throw.
                GalleryActivity activity = (GalleryActivity) clickListener.owner;

                // Each item must be an ImageInfo, and its filePath is appended to the image base
                // address further down.
                String url = ((ImageInfo) activity.itemList.get(position)).filePath;

                // Nothing is shown for an activity that is finishing or for an empty path.
                if (activity.isFinishing()) {
                    break;
                }
                if (url.isEmpty()) {
                    break;
                }
                // Any previous dialog reference is dropped here without being dismissed.
                if (DialogHelper.dialog != null) DialogHelper.dialog = null;

                DialogHelper.dialog = new Dialog(activity);

                // Android requires window features to be requested before setContentView, so this
                // call must come first.
                DialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                DialogHelper.dialog.setContentView(R.layout.dialog_wallpaper);

                ImageHelperView wallpaperImage = DialogHelper.dialog.findViewById(R.id.iv_wallpaper);

                ProgressBar progressBar = DialogHelper.dialog.findViewById(R.id.pb);

                // The image address is a fixed base followed by filePath as is. ProgressListener
                // kind 1 hides the bar and also dismisses the dialog when onError() is called.
                Picasso.get().load(ApiUtils.tmdbImageUrl() + "original" + url).into(wallpaperImage, new ProgressListener(progressBar, 1));

                // ResetClickListener kinds 22 and 23 each only dismiss the shared dialog.
                DialogHelper.dialog.findViewById(R.id.iv_back_wallpaper).setOnClickListener(new ResetClickListener(22));
                DialogHelper.dialog.findViewById(R.id.rl_root_dialog).setOnClickListener(new ResetClickListener(23));

                DialogUtils.setWindowBackground(DialogHelper.dialog, android.R.color.transparent);

                // Set before show, so the window is added with this animation style.
                DialogHelper.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

                DialogHelper.dialog.show();

                // The layout is applied after show, and getWindow can return null, hence the
                // check.
                Window window = DialogHelper.dialog.getWindow();

                if (window != null) {
                    // The dialog fills the window in both directions.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }
}
