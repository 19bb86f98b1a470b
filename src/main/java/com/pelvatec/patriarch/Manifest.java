/*
 * Permission name strings, each containing the application id, named for receiving and processing
 * push messages.
 */
package com.pelvatec.patriarch;

public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG = "com.altanix.patriarch.permission.PROCESS_PUSH_MSG";

    public static final String MIPUSH_RECEIVE = "com.altanix.patriarch.permission.MIPUSH_RECEIVE";

    public static final String FPUSH_RECEIVER = "com.altanix.patriarch.permission.FPUSH_RECEIVER";

    public static final String GETUI_SERVICE = "getui.permission.GetuiService.com.altanix.patriarch";
  }
}
