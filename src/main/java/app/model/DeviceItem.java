package app.model;

/**
 * A login tied to a device id or activation code: user type, credentials and the server base URL.
 */
public final class DeviceItem {

    public final String userType;
    public final String userName;
    public final String userPassword;
    public final String dnsBase;

    public DeviceItem(String userType, String userName, String userPassword, String dnsBase) {
        this.userType = userType;
        this.userName = userName;
        this.userPassword = userPassword;
        this.dnsBase = dnsBase;
    }
}
