package com.eltetor.code.android.widget.commonpopup;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.eltetor.code.android.widget.commonpopup";
  public static final String BUILD_TYPE = "release";
}
