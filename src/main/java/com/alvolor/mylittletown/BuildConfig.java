package com.alvolor.mylittletown;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvolor.mylittletown";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3263;
  public static final String VERSION_NAME = "1.3.74";
}
