package com.zensaro.companion.app.ui.settings;

public final class AppSettingsViewModel_HiltModules {
  private AppSettingsViewModel_HiltModules() {
  }

  // Supplies the key under which the view model is registered.
  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // This is a literal, so renaming or moving the view model class leaves this key unchanged.
      return "com.zensaro.companion.app.ui.settings.AppSettingsViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
