/*
 * Holds the ShowTimerAlertViewModel key and an empty nested class, and private constructors block
 * creating any of these classes from outside.
 */
package com.zensaro.companion.app.ui.guidance;

public final class ShowTimerAlertViewModel_HiltModules {
  private ShowTimerAlertViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String key() {
      return "com.zensaro.companion.app.ui.guidance.ShowTimerAlertViewModel";
    }
  }
}
