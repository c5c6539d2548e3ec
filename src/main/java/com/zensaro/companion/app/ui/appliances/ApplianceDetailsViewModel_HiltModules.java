/*
 * Groups the module holders for ApplianceDetailsViewModel. KeyModule.provide returns that class's
 * fully qualified name as a literal, which must track any rename or move.
 */
package com.zensaro.companion.app.ui.appliances;

public final class ApplianceDetailsViewModel_HiltModules {
  private ApplianceDetailsViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.zensaro.companion.app.ui.appliances.ApplianceDetailsViewModel";
    }
  }
}
