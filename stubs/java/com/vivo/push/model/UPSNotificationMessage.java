package com.vivo.push.model;

/**
 * Stand-in for vivo push's UPSNotificationMessage (see com.vivo.push.PushClient). The stand-in
 * contacts no server, so no notification ever comes; the type is here for the receiver's method.
 */
public class UPSNotificationMessage {
}
