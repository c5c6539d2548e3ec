package com.zensaro.companion.app.ui;

/**
 * Hilt_MainActivity.inject() casts j0() to this type before calling inject.
 */
public interface MainActivity_GeneratedInjector {
  void inject(MainActivity mainActivity);
}
