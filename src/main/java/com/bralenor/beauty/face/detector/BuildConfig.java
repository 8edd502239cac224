package com.bralenor.beauty.face.detector;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
