/*
 * Groups two nested holders that cannot be instantiated. KeyModule.provide returns
 * ApplianceTilesViewModel's fully qualified name as a fixed string.
 */
package com.zensaro.companion.app.ui.appliances.tiles;

public final class ApplianceTilesViewModel_HiltModules {
  private ApplianceTilesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.zensaro.companion.app.ui.appliances.tiles.ApplianceTilesViewModel";
    }
  }
}
