package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for MiPush's MiPushMessage (see MiPushClient). The stand-in contacts no server, so no
 * message ever comes; the type is here for PushMessageReceiver's methods.
 */
public class MiPushMessage implements Serializable {
}
