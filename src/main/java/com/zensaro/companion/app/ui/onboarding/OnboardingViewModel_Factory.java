/*
 * Assembles OnboardingViewModel from three providers: the metadata repository, the pairing action
 * and the onboarding preferences. get resolves all three on every call and forwards them to
 * newInstance, in the order the view model constructor takes them.
 */
package com.zensaro.companion.app.ui.onboarding;

import com.zensaro.nux.OnBoardingPrefs;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.util.ApplianceMetadataRepository;

import provision.ValueProvider;

import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnboardingViewModel_Factory implements InstanceFactory<OnboardingViewModel> {
  private final ValueProvider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider;

  private final ValueProvider<GetAppliancePairingAction> getAppliancePairingActionProvider;

  private final ValueProvider<OnBoardingPrefs> onBoardingPrefsProvider;

  // Stores the providers without calling them, so nothing is resolved until get runs.
  public OnboardingViewModel_Factory(
      ValueProvider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider,
      ValueProvider<GetAppliancePairingAction> getAppliancePairingActionProvider,
      ValueProvider<OnBoardingPrefs> onBoardingPrefsProvider) {
    this.applianceMetadataRepositoryProvider = applianceMetadataRepositoryProvider;
    this.getAppliancePairingActionProvider = getAppliancePairingActionProvider;
    this.onBoardingPrefsProvider = onBoardingPrefsProvider;
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(applianceMetadataRepositoryProvider.get(), getAppliancePairingActionProvider.get(), onBoardingPrefsProvider.get());
  }

  // Can be used without providers when all three dependencies are already at hand.
  public static OnboardingViewModel newInstance(
      ApplianceMetadataRepository applianceMetadataRepository,
      GetAppliancePairingAction getAppliancePairingAction, OnBoardingPrefs onBoardingPrefs) {
    return new OnboardingViewModel(applianceMetadataRepository, getAppliancePairingAction, onBoardingPrefs);
  }
}
