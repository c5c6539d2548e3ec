/*
 * Hilt_MainActivity casts its generated component to this interface to inject a MainActivity.
 */
package com.syrerex.companion.app.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
