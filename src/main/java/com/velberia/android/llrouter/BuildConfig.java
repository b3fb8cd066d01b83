package com.velberia.android.llrouter;

public final class BuildConfig {
  public BuildConfig() { }
}
