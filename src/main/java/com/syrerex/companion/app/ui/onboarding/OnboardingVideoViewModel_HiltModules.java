/*
 * Holds two nested classes for OnboardingVideoViewModel. Private constructors prevent
 * instantiation of all three, and KeyModule.provide only returns true.
 */
package com.syrerex.companion.app.ui.onboarding;

public final class OnboardingVideoViewModel_HiltModules {
  private OnboardingVideoViewModel_HiltModules() {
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
