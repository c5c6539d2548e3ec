/*
 * Builds AppSettingsViewModel objects from six dependency providers. The constructor only stores
 * the providers, and nothing is fetched until get() runs. get() calls each provider's get() once
 * and hands the six results to the static newInstance, which passes them in the same order to the
 * AppSettingsViewModel constructor. newInstance can also be called directly with ready-made
 * dependencies, bypassing the providers. All of its dependency types except
 * GetDisplayablePairedAppliancesUseCase are also taken by SettingsViewModel_Factory.
 */
package com.zensaro.companion.app.ui.settings;

import com.zensaro.bugreport.InstabugConfig;
import com.zensaro.companion.GetCompanionInfoUseCase;
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.config.GetCountryConfigUseCase;
import com.zensaro.model.TemperatureUnitHelper;

import inject.Provider;

import di.Factory;

public final class AppSettingsViewModel_Factory implements Factory<AppSettingsViewModel> {
  private final Provider<GetCompanionInfoUseCase> getCompanionInfoUseCaseProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider;

  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  private final Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider;

  private final Provider<InstabugConfig> instabugConfigProvider;

  public AppSettingsViewModel_Factory(Provider<GetCompanionInfoUseCase> getCompanionInfoUseCaseProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider,
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider,
      Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider,
      Provider<InstabugConfig> instabugConfigProvider) {
    this.getCompanionInfoUseCaseProvider = getCompanionInfoUseCaseProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.countryConfigUseCaseProvider = countryConfigUseCaseProvider;
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.instabugConfigProvider = instabugConfigProvider;
  }

  @Override
  public AppSettingsViewModel get() {
    // Arguments are evaluated left to right, so if one provider's get() throws, the providers
    // after it are never called and no view model is built.
    return newInstance(getCompanionInfoUseCaseProvider.get(), temperatureUnitHelperProvider.get(), countryConfigUseCaseProvider.get(), displayablePairedAppliancesUseCaseProvider.get(), companionSettingsRepositoryProvider.get(), instabugConfigProvider.get());
  }

  public static AppSettingsViewModel newInstance(GetCompanionInfoUseCase getCompanionInfoUseCase,
      TemperatureUnitHelper temperatureUnitHelper, GetCountryConfigUseCase countryConfigUseCase,
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      CompanionSettingsRepository companionSettingsRepository, InstabugConfig instabugConfig) {
    // Arguments pass by position. A dependency added to the view model's constructor needs a
    // field, a constructor parameter, a get() call and a slot here, all at the same position.
    return new AppSettingsViewModel(getCompanionInfoUseCase, temperatureUnitHelper, countryConfigUseCase, displayablePairedAppliancesUseCase, companionSettingsRepository, instabugConfig);
  }
}
