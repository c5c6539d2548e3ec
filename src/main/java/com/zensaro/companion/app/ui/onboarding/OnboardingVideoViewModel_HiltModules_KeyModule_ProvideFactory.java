/*
 * Wraps the OnboardingVideoViewModel key in an InstanceFactory so it can be requested like an
 * injected value.
 */
package com.zensaro.companion.app.ui.onboarding;

import injection.Checks;
import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceFactory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  // Static path used by get; each call reads KeyModule.key again and casts the checked value to
  // String.
  public static String provideKey() {
    return (String) Checks.checkNotNull(OnboardingVideoViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
