/*
 * Builds GetProbeSupportedTemperatures through Dagger's Factory interface from four dependencies:
 * a temperature unit helper, the companion settings repository, the appliance capabilities use
 * case and the displayable paired appliances use case. The providers are stored once when the
 * factory is built. Each get call asks all four in that order, casts the results and passes them
 * to newInstance, which calls the constructor. Each call yields a new instance.
 */
package com.syrerex.companion.appliance;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.model.TemperatureUnitHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProbeSupportedTemperatures_Factory implements Factory {
  private final Provider temperatureUnitHelperProvider;

  private final Provider companionSettingsRepositoryProvider;

  private final Provider applianceCapabilitiesUseCaseProvider;

  private final Provider displayablePairedAppliancesUseCaseProvider;

  /**
   * This parameter order fixes the order in which get reads the providers and the order the
   * constructor receives the values. Swapping two providers of different types makes the casts in
   * get throw.
   */
  private GetProbeSupportedTemperatures_Factory(
      Provider temperatureUnitHelperProvider,
      Provider companionSettingsRepositoryProvider,
      Provider applianceCapabilitiesUseCaseProvider,
      Provider displayablePairedAppliancesUseCaseProvider) {
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.applianceCapabilitiesUseCaseProvider = applianceCapabilitiesUseCaseProvider;
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetProbeSupportedTemperatures get() {
    // Providers are asked left to right. A provider that throws, or returns an object that fails
    // its cast, stops the remaining providers from being asked, and nothing is built.
    return newInstance((TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (CompanionSettingsRepository) companionSettingsRepositoryProvider.get(), (GetApplianceCapabilitiesUseCase) applianceCapabilitiesUseCaseProvider.get(), (GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  /**
   * Takes all four dependencies directly, in constructor order, and builds a new instance on every
   * call without using the providers.
   */
  public static GetProbeSupportedTemperatures newInstance(TemperatureUnitHelper temperatureUnitHelper,
      CompanionSettingsRepository companionSettingsRepository,
      GetApplianceCapabilitiesUseCase applianceCapabilitiesUseCase,
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetProbeSupportedTemperatures(temperatureUnitHelper, companionSettingsRepository, applianceCapabilitiesUseCase, displayablePairedAppliancesUseCase);
  }
}
