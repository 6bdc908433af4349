package com.eltetor.code.android.widget.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.eltetor.code.android.widget.common";
  public static final String BUILD_TYPE = "release";
}
