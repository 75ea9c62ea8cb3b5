/*
 * Stand-in for the device's OpenVPN service: the VPN tunnel that an OpenVPN client running on the
 * device brings up for the app. That service is not rebuilt here. The stand-in takes the profile and
 * the account as the app hands them over, checks that the profile names a remote server and answers:
 * it keeps the profile as the tunnel that is up, or throws when the profile cannot start one.
 */
package vpn;

public final class OpenVpnService {

    private static String activeProfile;

    private OpenVpnService() {
    }

    /** Brings the tunnel up with an OpenVPN profile (its text) and the account's name and password. */
    public static synchronized void start(String profile, String userName, String password) {
        if (profile == null || profile.lines().noneMatch(line -> line.trim().startsWith("remote "))) {
            throw new IllegalArgumentException("The profile names no remote server");
        }
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("No account for the tunnel");
        }
        activeProfile = profile;
    }

    public static synchronized boolean isConnected() {
        return activeProfile != null;
    }
}
