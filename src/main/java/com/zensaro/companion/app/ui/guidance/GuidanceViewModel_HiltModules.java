/*
 * Groups two nested holders that cannot be instantiated. KeyModule.provide returns
 * GuidanceViewModel's fully qualified name as a fixed string.
 */
package com.zensaro.companion.app.ui.guidance;

public final class GuidanceViewModel_HiltModules {
  private GuidanceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.zensaro.companion.app.ui.guidance.GuidanceViewModel";
    }
  }
}
