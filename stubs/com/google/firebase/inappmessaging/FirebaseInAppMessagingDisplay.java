/*
 * Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served by any reachable
 * registry): the display role that InAppMessageHandler implements. Nothing here triggers it.
 */
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDisplay {

    void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks);
}
