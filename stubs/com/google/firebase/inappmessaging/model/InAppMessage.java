/*
 * Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served by any reachable
 * registry): the message handed to a display. No member is used.
 */
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
}
