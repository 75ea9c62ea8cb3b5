/*
 * Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served by any reachable
 * registry): the callbacks handed to a display with its message. No member is used.
 */
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {
}
