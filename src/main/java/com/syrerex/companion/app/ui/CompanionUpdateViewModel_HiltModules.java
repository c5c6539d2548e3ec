/*
 * Groups CompanionUpdateViewModel's key and bind modules; KeyModule.provide returns true
 * unconditionally, and neither nested class can be instantiated from outside.
 */
package com.syrerex.companion.app.ui;

public final class CompanionUpdateViewModel_HiltModules {
  private CompanionUpdateViewModel_HiltModules() {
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
