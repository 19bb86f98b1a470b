/*
 * Preference file names and keys for locally stored settings such as push, login and notification
 * flags. KEY_CID is the hex MD5 of "cid", computed when the class loads. PREFS_NAME_CONFIG is not
 * final, so code can change it.
 */
package com.pelvatec.patriarch.app;

import com.smart.android.utils.MD5;

public class Config {
  /**
   * 配置文件版本
   */
  public static final String CONFIG_VERSION = "01";//本地数据版本号
  public static final String KEY_IS_STOP_PUSH = "ISSTOPPUSH";
  public static final String KEY_LOGIN_ID = "LONIN_ID";
  public static final String KEY_IS_LOGIN = "ISLOGIN";
  /**
   * 是否加载过本地数据
   */
  public static final String KEY_HAS_LOCAL_DATA = "HASLOCALDATA";
  public static final String KEY_GUIDE_UPDATE_VERSION = "GUIDEUPDATEVERSION";
  /**
   * 用户公司id
   */
  public static final String KEY_COMPANY_ID = "COMPANYID";

  public static final String KEY_IS_NOTIFY = "isNotify";//是否可以通知
  public static final String KEY_CID = MD5.digestHex("cid");//个推cid值

  public static String PREFS_NAME_CONFIG = "shared_prefs_config";
  public static final String PREFERENCES_NAME = "com.pelvatec.patriarch.preferences";
}
