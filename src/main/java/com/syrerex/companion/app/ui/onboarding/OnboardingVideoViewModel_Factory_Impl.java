/*
 * Implements OnboardingVideoViewModel.Factory by forwarding each create call and its appliance id
 * to the wrapped factory's get. Callers therefore supply only the id.
 */
package com.syrerex.companion.app.ui.onboarding;

public final class OnboardingVideoViewModel_Factory_Impl implements OnboardingVideoViewModel.Factory {
  private final OnboardingVideoViewModel_Factory delegateFactory;

  OnboardingVideoViewModel_Factory_Impl(OnboardingVideoViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public OnboardingVideoViewModel create(String applianceId) {
    return delegateFactory.get(applianceId);
  }
}
