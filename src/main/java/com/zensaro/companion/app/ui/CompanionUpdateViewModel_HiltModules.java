/*
 * Groups the module holders for CompanionUpdateViewModel. KeyModule.provide returns that class's
 * fully qualified name as a literal, which has to be edited by hand if the class is renamed or
 * moved.
 */
package com.zensaro.companion.app.ui;

public final class CompanionUpdateViewModel_HiltModules {
  private CompanionUpdateViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.zensaro.companion.app.ui.CompanionUpdateViewModel";
    }
  }
}
