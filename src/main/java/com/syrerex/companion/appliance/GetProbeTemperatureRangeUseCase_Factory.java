/*
 * Builds GetProbeTemperatureRangeUseCase through Dagger's Factory interface from three
 * dependencies: the cook targets info use case, a temperature unit helper and the companion
 * settings repository. get asks the three providers in that order, casts each result and passes
 * them to newInstance, which calls the constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.cook.GetCookTargetsInfoUseCase;
import com.syrerex.model.TemperatureUnitHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProbeTemperatureRangeUseCase_Factory implements Factory {
  private final Provider cookTargetsInfoUseCaseProvider;

  private final Provider temperatureUnitHelperProvider;

  private final Provider companionSettingsRepositoryProvider;

  private GetProbeTemperatureRangeUseCase_Factory(
      Provider cookTargetsInfoUseCaseProvider,
      Provider temperatureUnitHelperProvider,
      Provider companionSettingsRepositoryProvider) {
    this.cookTargetsInfoUseCaseProvider = cookTargetsInfoUseCaseProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
  }

  @Override
  public GetProbeTemperatureRangeUseCase get() {
    // The providers are raw, so each cast is checked only at run time. A wrong type throws
    // ClassCastException before construction, and the providers after it are not asked.
    return newInstance((GetCookTargetsInfoUseCase) cookTargetsInfoUseCaseProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (CompanionSettingsRepository) companionSettingsRepositoryProvider.get());
  }

  /**
   * Takes the three dependencies directly and builds a new use case on each call, bypassing the
   * providers.
   */
  public static GetProbeTemperatureRangeUseCase newInstance(
      GetCookTargetsInfoUseCase cookTargetsInfoUseCase,
      TemperatureUnitHelper temperatureUnitHelper,
      CompanionSettingsRepository companionSettingsRepository) {
    return new GetProbeTemperatureRangeUseCase(cookTargetsInfoUseCase, temperatureUnitHelper, companionSettingsRepository);
  }
}
