package helper;

import android.content.Context;

import app.network.HttpRequest;

import data.ApiClient;

/**
 * Builds the calls of the app's backend and hands out the panel address and credentials of the
 * signed-in account.
 */
public class ApiHelper {

    public final ApiClient apiClient;

    public ApiHelper(Context context) {
        apiClient = new ApiClient(context);
    }

    /**
     * A backend call: the method name and its four values, sent as arg1 to arg4. Which value means
     * what depends on the method (get_device_user and get_activation_code take the id or code in
     * arg4, get_trial the user name in arg1).
     */
    public HttpRequest getApiRequest(String method, String arg1, String arg2, String arg3, String arg4) {
        return new HttpRequest().add("method", method).add("arg1", arg1).add("arg2", arg2)
                .add("arg3", arg3).add("arg4", arg4);
    }

    /** The panel's base address followed by path; the base ends with "/". */
    public String buildBase(String path) {
        return apiClient.getApiUrl(path);
    }

    public String getUser() {
        return apiClient.getUserName();
    }

    public String getPassword() {
        return apiClient.getPassword();
    }
}
