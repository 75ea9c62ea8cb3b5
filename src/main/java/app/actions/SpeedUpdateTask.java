package app.actions;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import lantevik.streambox.activity.NetworkSpeedActivity;

import app.events.Callback;

/**
 * Updates the speed dial. Action 0 animates the needle and shows the download speed. Any other
 * action sets the needle directly and shows the total speed.
 */
public final class SpeedUpdateTask implements Runnable {

    public final Callback holder;
    public final double speed;
    public final int action;

    public SpeedUpdateTask(Callback holder, double speed, int action) {
        this.action = action;
        this.holder = holder;
        this.speed = speed;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                NetworkSpeedActivity speedActivity = (NetworkSpeedActivity) holder.owner;
                // A view animation only changes drawing, so the needle's rotation property stays
                // as it was, unlike the setRotation path.
                animateSpeed(speedActivity.lastDegree, speedActivity.currentDegree, speedActivity.speedNeedle);
                speedActivity.downloadSpeedText.setText("Download Speed: " + NetworkSpeedActivity.formatSpeed(speed));
            }
            default -> {
                NetworkSpeedActivity speedActivity = (NetworkSpeedActivity) holder.owner;
                // The last download animation is dropped, so only the rotation turns the needle.
                speedActivity.speedNeedle.clearAnimation();
                speedActivity.speedNeedle.setRotation(speedActivity.currentDegree);
                speedActivity.totalSpeedText.setText("Total Speed: " + NetworkSpeedActivity.formatSpeed(speed));
            }
        }
    }

    private void animateSpeed(float fromDegree, float toDegree, View speedNeedle) {
        // The pivot is at 50%/50% of the needle view, so it spins about its own centre. With
        // fill-after set, it stays at the new angle when the 500 ms run ends.
        Animation rotate = new RotateAnimation(fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        rotate.setFillAfter(true);
        // The angles are the needle's own, so a rotation left by an earlier test's total is taken off.
        speedNeedle.setRotation(0);
        speedNeedle.startAnimation(rotate);
    }
}
