/*
 * Holds two nested classes for SetAcrViewModel. Private constructors block instantiating any of
 * them, and KeyModule.provide only returns true.
 */
package com.syrerex.companion.app.ui.onboarding;

public final class SetAcrViewModel_HiltModules {
  private SetAcrViewModel_HiltModules() {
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
