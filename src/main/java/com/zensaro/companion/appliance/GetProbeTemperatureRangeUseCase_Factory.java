/*
 * Builds GetProbeTemperatureRangeUseCase from three dependencies: a cook targets info use case, a
 * TemperatureUnitHelper and the CompanionSettingsRepository. The constructor only stores their
 * providers. get() resolves all three and passes them, in constructor order, to the static
 * newInstance, which creates the use case.
 */
package com.zensaro.companion.appliance;

import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.model.TemperatureUnitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProbeTemperatureRangeUseCase_Factory implements Factory<GetProbeTemperatureRangeUseCase> {
  private final Provider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider;

  public GetProbeTemperatureRangeUseCase_Factory(
      Provider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider) {
    // No provider is resolved here, so constructing the factory has no side effects on the
    // dependencies.
    this.cookTargetsInfoUseCaseProvider = cookTargetsInfoUseCaseProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
  }

  /**
   * Providers are asked left to right on every call. A failure in an earlier provider stops the
   * later ones from being asked, and no use case is returned.
   */
  @Override
  public GetProbeTemperatureRangeUseCase get() {
    return newInstance(cookTargetsInfoUseCaseProvider.get(), temperatureUnitHelperProvider.get(), companionSettingsRepositoryProvider.get());
  }

  public static GetProbeTemperatureRangeUseCase newInstance(
      GetCookTargetsInfoUseCase cookTargetsInfoUseCase, TemperatureUnitHelper temperatureUnitHelper,
      CompanionSettingsRepository companionSettingsRepository) {
    return new GetProbeTemperatureRangeUseCase(cookTargetsInfoUseCase, temperatureUnitHelper, companionSettingsRepository);
  }
}
