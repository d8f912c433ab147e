package com.dorvevio.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name string for the app's push message permission.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dorvevio.android.permission.JPUSH_MESSAGE";
  }
}
