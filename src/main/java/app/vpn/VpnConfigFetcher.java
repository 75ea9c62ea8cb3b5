package app.vpn;

import app.util.ApiUtils;

import lantevik.streambox.activity.OpenVPNActivity;

/**
 * Run on a thread of its own: downloads the OpenVPN profile at url, then on the main thread keeps
 * it as the screen's configText and starts the connection with it. An empty download makes the
 * connection report that the profile could not be fetched.
 */
public final class VpnConfigFetcher implements Runnable {

    public final OpenVPNActivity activity;
    public final String url;
    public final String userName;
    public final String password;
    public final int mode;

    public VpnConfigFetcher(OpenVPNActivity activity, String url, String userName, String password, int mode) {
        this.activity = activity;
        this.url = url;
        this.userName = userName;
        this.password = password;
        this.mode = mode;
    }

    @Override
    public void run() {
        String config = ApiUtils.fetchText(url);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            if (!config.isEmpty()) activity.configText = config;
            activity.startVpnConnection(userName, password, config);
        });
    }
}
