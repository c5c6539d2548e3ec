/*
 * Groups GrillModeViewModel's key and bind modules; KeyModule.provide returns true
 * unconditionally, and neither nested class can be instantiated from outside.
 */
package com.syrerex.companion.app.ui.appliances.grillmode;

public final class GrillModeViewModel_HiltModules {
  private GrillModeViewModel_HiltModules() {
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
