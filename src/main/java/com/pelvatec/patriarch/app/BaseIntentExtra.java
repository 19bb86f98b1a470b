/*
 * String keys for passing values between screens in Intent extras. There is one key per kind of
 * value, such as id, text, number, list, location or type.
 */
package com.pelvatec.patriarch.app;

public class BaseIntentExtra {

  public static final String EXTRA_ID = "id";
  public static final String EXTRA_IMAGE_STORE = "imageSotre";
  public static final String EXTRA_INT_DATA = "intData";
  public static final String EXTRA_STR_DATA = "strData";
  public static final String EXTRA_OBJ_DATA = "objData";
  public static final String EXTRA_FLOAT_DATA = "floatData";
  public static final String EXTRA_LIST_DATA = "listData";
  public static final String EXTRA_GPS_INFO = "gpsInfo";
  public static final String EXTRA_REASON = "reason";
  public static final String EXTRA_URI = "uri";
  public static final String EXTRA_TYPE = "type";
  public static final String EXTRA_LONG_DATA = "LONGData";
  public static final String EXTRA_BOOLEAN_DATA = "booleanData";
  public static final String EXTRA_VCODE = "VCODE";
}
