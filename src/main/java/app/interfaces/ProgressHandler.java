package app.interfaces;

/**
 * Follows a request to the panel: onStart before it runs, then the panel's answer ("success",
 * whether to show the message, and the message).
 */
public interface ProgressHandler {
    void onStart();

    void showServerMessage(String success, String showMsg, String message);
}
