/*
 * Holds an empty nested class and a KeyModule that returns the OnboardingViewModel qualified name,
 * and all constructors are private.
 */
package com.zensaro.companion.app.ui.onboarding;

public final class OnboardingViewModel_HiltModules {
  private OnboardingViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String key() {
      return "com.zensaro.companion.app.ui.onboarding.OnboardingViewModel";
    }
  }
}
