package com.pelvatec.patriarch;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.altanix.patriarch";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "aixintuo";

  public static final int VERSION_CODE = 1397;

  public static final String VERSION_NAME = "1.15.3";
public static final String BUILD_VARIANT =  "RELEASE";
}
