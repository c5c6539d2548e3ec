/*
 * Pairs an empty nested class with a KeyModule whose key method returns the
 * OnboardingVideoViewModel qualified name as a string; nothing here can be created from outside.
 */
package com.zensaro.companion.app.ui.onboarding;

public final class OnboardingVideoViewModel_HiltModules {
  private OnboardingVideoViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String key() {
      return "com.zensaro.companion.app.ui.onboarding.OnboardingVideoViewModel";
    }
  }
}
