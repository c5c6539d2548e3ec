/*
 * Holds two nested classes for ScanForAppliancesViewModel. Private constructors keep all three
 * from being instantiated, and KeyModule.provide only returns true.
 */
package com.syrerex.companion.app.ui.appliances.scan;

public final class ScanForAppliancesViewModel_HiltModules {
  private ScanForAppliancesViewModel_HiltModules() {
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
