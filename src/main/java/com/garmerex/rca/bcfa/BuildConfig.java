package com.garmerex.rca.bcfa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmerex.rca.bcfa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "liveStorm";
  public static final int VERSION_CODE = 1444;
  public static final String VERSION_NAME = "2.11.1";
  public static final String STORM_API_URL = "https://storm-api.example/v1.3";
  public static final String STORM_API_VERSION = "v1.3";
  public static final String STORM_API_BASE = "https://storm-api.example";
  public static final String STORM_APP_NAME = "BRC_STORM-1-1";
  public static final String STORM_APP_ID = "1";
  public static final String STORM_ORG_NAME = "BRC_STORM";
  public static final String STORM_ORG_ID = "1";
}
