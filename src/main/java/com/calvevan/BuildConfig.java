package com.calvevan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvevan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "IPRELEASE";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String IP = "https://203.0.113.10";
  public static final String IP_H5 = "";
}
