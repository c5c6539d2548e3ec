package com.syrerex.companion.app.ui;

/**
 * Hilt_MainActivity casts the object returned by generatedComponent() to this type before it injects anything.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
