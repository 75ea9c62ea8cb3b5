package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.nemosofts.BaseActivity;
import androidx.nemosofts.utils.DeviceUtils;

import app.actions.NetworkSpeedClickListener;
import app.actions.WindowInsetsMapper;

import iptvro.streambox.R;

import java.util.Locale;

import theme.ThemeHelper;

/**
 * The speed test: start downloads the test file (DeferredAction 9), the needle turns with the
 * speed and the download and total speeds are shown.
 */
public class NetworkSpeedActivity extends BaseActivity {

    public View startView;
    public TextView downloadSpeedText, totalSpeedText;
    public ImageView speedNeedle;
    public float lastDegree = 0, currentDegree = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_network_speed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.theme_bg), new WindowInsetsMapper(2));
        findViewById(R.id.theme_bg).setBackgroundResource(ThemeHelper.getBackgroundResource(this));

        findViewById(R.id.iv_back_page).setOnClickListener(new NetworkSpeedClickListener(this, 0));
        if (DeviceUtils.isTvBox(this)) {
            findViewById(R.id.iv_back_page).setVisibility(View.GONE);
        }
        startView = findViewById(R.id.ll_speed_start);
        startView.setOnClickListener(new NetworkSpeedClickListener(this, 1));
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        totalSpeedText = findViewById(R.id.tv_total_speed);
        speedNeedle = findViewById(R.id.iv_speed_needle);
        startView.requestFocus();
    }

    /** A speed in megabits per second, as shown. */
    public static String formatSpeed(double speed) {
        return String.format(Locale.ROOT, "%.2f Mbps", speed);
    }

    /** The needle's angle for a speed: a half turn over 0 to 100 Mbps, and stopped there above. */
    public static float toDegree(double speed) {
        return (float) (Math.min(Math.max(speed, 0), 100) * 1.8);
    }
}
