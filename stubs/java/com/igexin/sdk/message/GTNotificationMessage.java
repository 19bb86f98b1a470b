package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTNotificationMessage (see com.igexin.sdk.PushManager). The stand-in contacts no server, so
 * no such message ever comes; the type is here for GTIntentService's methods.
 */
public class GTNotificationMessage {
}
