/*
 * Builds OnboardingVideoViewModel from an appliance id supplied at call time plus an
 * ApplianceInfoRepository taken from a provider. Because get needs that argument, this class does
 * not implement Factory.
 */
package com.syrerex.companion.app.ui.onboarding;

import com.syrerex.util.ApplianceInfoRepository;

import dagger.internal.Provider;

public final class OnboardingVideoViewModel_Factory {
  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private OnboardingVideoViewModel_Factory(
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider) {
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
  }

  /**
   * The id is passed through untouched, null or empty included; only the repository comes from
   * injection.
   */
  public OnboardingVideoViewModel get(String applianceId) {
    return newInstance(applianceId, applianceInfoRepositoryProvider.get());
  }

  public static OnboardingVideoViewModel newInstance(String applianceId,
      ApplianceInfoRepository applianceInfoRepository) {
    return new OnboardingVideoViewModel(applianceId, applianceInfoRepository);
  }
}
