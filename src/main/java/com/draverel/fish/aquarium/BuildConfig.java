package com.draverel.fish.aquarium;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draverel.fish.aquarium";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "18.3";
  public static final int VERSION_CODE = 21;
}
