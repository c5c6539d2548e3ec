/*
 * Groups two nested holder classes for ShowTemperatureAlertViewModel, and private constructors
 * keep every class here from being created outside it.
 */
package com.zensaro.companion.app.ui.guidance;

public final class ShowTemperatureAlertViewModel_HiltModules {
  private ShowTemperatureAlertViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Returns a string constant, so every call yields the same non-null value.
     */
    public static String key() {
      return "com.zensaro.companion.app.ui.guidance.ShowTemperatureAlertViewModel";
    }
  }
}
