package com.velberia.android.scan;

public final class BuildConfig {
  public BuildConfig() { }
}
