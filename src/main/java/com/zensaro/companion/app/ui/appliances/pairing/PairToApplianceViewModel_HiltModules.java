/*
 * Groups two nested holders that cannot be instantiated. KeyModule.provide returns the fully
 * qualified name of PairToApplianceViewModel as a fixed string.
 */
package com.zensaro.companion.app.ui.appliances.pairing;

public final class PairToApplianceViewModel_HiltModules {
  private PairToApplianceViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.zensaro.companion.app.ui.appliances.pairing.PairToApplianceViewModel";
    }
  }
}
