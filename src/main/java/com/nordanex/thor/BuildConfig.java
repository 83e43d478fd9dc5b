package com.nordanex.thor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ro.engie.evhub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "evhubProd";
  public static final int VERSION_CODE = 323;
  public static final String VERSION_NAME = "4.10.0";
  public static final String FLAVOR_client = "evhub";
  public static final String FLAVOR_server = "prod";
}
