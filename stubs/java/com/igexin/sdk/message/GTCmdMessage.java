package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage (see com.igexin.sdk.PushManager). The stand-in contacts no server, so
 * no such message ever comes; the type is here for GTIntentService's methods.
 */
public class GTCmdMessage {
}
