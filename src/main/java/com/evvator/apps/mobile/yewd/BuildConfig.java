package com.evvator.apps.mobile.yewd;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvator.apps.mobile.yewd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "beva";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
