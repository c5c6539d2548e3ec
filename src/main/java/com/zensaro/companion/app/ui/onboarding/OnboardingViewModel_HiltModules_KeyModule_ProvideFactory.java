/*
 * Makes the OnboardingViewModel key available through InstanceFactory, and get and provideKey both
 * return the same constant.
 */
package com.zensaro.companion.app.ui.onboarding;

import injection.Checks;
import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceFactory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  // Reads KeyModule.key on each call and casts the checked value to String.
  public static String provideKey() {
    return (String) Checks.checkNotNull(OnboardingViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final OnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
