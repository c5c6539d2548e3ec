/*
 * Groups two nested holders, each with a private constructor: KeyModule, whose static provide
 * always returns true, and an empty abstract BindsModule.
 */
package com.syrerex.companion.app.ui.wifiSetup;

public final class WifiSetupViewModel_HiltModules {
  private WifiSetupViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
