/*
 * Request codes for activity results. They start at 4096 and are all distinct, so results from
 * different requests can be told apart when they come back.
 */
package com.pelvatec.patriarch.app;

public class BaseIntentResult {
  /**
   * 请求码
   */
  public static final int REQUEST_CODE_1 = 4096;
  public static final int REQUEST_CODE_2 = 4097;
  public static final int REQUEST_CODE_3 = 4098;
  public static final int REQUEST_CODE_4 = 4099;
  public static final int REQUEST_CODE_5 = 4100;
  public static final int REQUEST_CODE_6 = 4101;
  public static final int REQUEST_CODE_7 = 4102;
  public static final int REQUEST_CODE_8 = 4103;
  public static final int REQUEST_CODE_9 = 4108;
  public static final int REQUEST_CODE_10 = 4109;
  public static final int REQUEST_CODE_11 = 4110;
  public static final int REQUEST_CODE_12 = 4111;
  public static final int REQUEST_CODE_13 = 4114;
}
