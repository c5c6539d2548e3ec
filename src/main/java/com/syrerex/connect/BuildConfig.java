package com.syrerex.connect;

/**
 * Build constants of the app module (namespace com.syrerex.connect), which the Gradle build
 * generated: the build type and the web store address the store tab opens.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String STORE_URL = "https://store.example.com/";
}
