/*
 * Shared constants. Storage directory paths are resolved once through FileUtils.getDirPath when
 * the class loads. The rest are limits for recording length in seconds, cache age in days, and the
 * app name.
 */
package com.pelvatec.patriarch.app;

import com.smart.android.utils.FileUtils;

public class AppConst {

  public static final String WORD_DIR = FileUtils.getDirPath("word");
  public static final String AUDIO_DIR = FileUtils.getDirPath("audio");
  public static final String VIDEO_DIR = FileUtils.getDirPath("video");
  public static final String PHOTO_DIR = FileUtils.getDirPath("photo");
  public static final String HEADER_DIR = FileUtils.getDirPath("header");
  public static final String USERINFO_DIR = FileUtils.getDirPath("userinfo");

  public static final int MAX_DURATION_SECONDS = 120;
  public static final int CACHE_DAYS = 7;
  public static final String APP_NAME = "patriarch";
}
