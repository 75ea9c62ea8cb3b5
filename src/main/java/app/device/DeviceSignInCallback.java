package app.device;

import app.model.DeviceItem;
import app.signin.SignInCallback;

import lantevik.streambox.activity.SignInDeviceActivity;

/**
 * The login of a user listed for this device id; it ends as every backend-named account does.
 */
public final class DeviceSignInCallback extends SignInCallback {

    public DeviceSignInCallback(SignInDeviceActivity activity, DeviceItem device) {
        super(activity, device, 17);
    }
}
