package com.ralbetec.jalnoren.bakery;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.bakery";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.76.00.00";
  public static final int VERSION_CODE = 8760000;
}
