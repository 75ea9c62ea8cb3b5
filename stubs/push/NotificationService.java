/*
 * Stand-in for the push-notification SDK's notifications manager (the SDK is not served by any
 * reachable registry). No push service runs here: a permission request grants nothing and answers
 * false to its continuation.
 */
package push;

import kotlin.coroutines.Continuation;

public final class NotificationService {

    private static final NotificationService NOTIFICATIONS = new NotificationService();

    private NotificationService() {
    }

    public static NotificationService getNotifications() {
        return NOTIFICATIONS;
    }

    public void requestPermission(boolean fallbackToSettings, Continuation<? super Boolean> continuation) {
        continuation.resumeWith(Boolean.FALSE);
    }
}
