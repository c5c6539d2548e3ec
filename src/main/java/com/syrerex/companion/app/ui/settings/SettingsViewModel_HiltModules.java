/*
 * Groups two nested holders for SettingsViewModel: KeyModule, whose provide always returns true,
 * and an empty BindsModule; private constructors block instantiating any of them.
 */
package com.syrerex.companion.app.ui.settings;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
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
