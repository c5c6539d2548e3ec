/*
 * Creates OnboardingVideoViewModel objects: get draws a SavedStateHandle and an
 * ApplianceInfoRepository from the stored providers and hands them, in that order, to newInstance.
 */
package com.zensaro.companion.app.ui.onboarding;

import androidx.lifecycle.SavedStateHandle;

import com.zensaro.util.ApplianceInfoRepository;

import provision.ValueProvider;

import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingVideoViewModel_Factory implements InstanceFactory<OnboardingVideoViewModel> {
  // Supplies the SavedStateHandle that becomes the first constructor argument.
  private final ValueProvider<SavedStateHandle> lifecycleOwnerProvider;

  private final ValueProvider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  public OnboardingVideoViewModel_Factory(ValueProvider<SavedStateHandle> lifecycleOwnerProvider,
      ValueProvider<ApplianceInfoRepository> applianceInfoRepositoryProvider) {
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
  }

  @Override
  public OnboardingVideoViewModel get() {
    return newInstance(lifecycleOwnerProvider.get(), applianceInfoRepositoryProvider.get());
  }

  // Builds the view model directly from ready values, without the providers.
  public static OnboardingVideoViewModel newInstance(SavedStateHandle lifecycleOwner,
      ApplianceInfoRepository applianceInfoRepository) {
    return new OnboardingVideoViewModel(lifecycleOwner, applianceInfoRepository);
  }
}
