/*
 * Groups two nested holders for FuelTankViewModel; none of the three classes can be instantiated,
 * and KeyModule.provide always returns true.
 */
package com.syrerex.companion.app.ui.settings;

public final class FuelTankViewModel_HiltModules {
  private FuelTankViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
