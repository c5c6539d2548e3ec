/*
 * Turns the static KeyModule.provide result, always true, into a Dagger Factory of Boolean; get
 * simply boxes that value.
 */
package com.syrerex.companion.app.ui.onboarding;

import dagger.internal.Factory;

public final class OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return OnboardingVideoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A nested holder defers creating the single shared instance until the holder class is first
   * used.
   */
  private static final class InstanceHolder {
    static final OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
