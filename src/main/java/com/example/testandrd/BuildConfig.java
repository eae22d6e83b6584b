package com.example.testandrd;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
