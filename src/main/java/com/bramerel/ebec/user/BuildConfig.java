package com.bramerel.ebec.user;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bramerel.ebec.user";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "buffaloConfig";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
