/*
 * Creates AppSettingsViewModel instances from ten dependencies. get asks each stored provider for
 * one object and hands the ten to newInstance, which passes them straight to the constructor in
 * the same positions. The providers are set once by the private constructor and never change, so
 * the factory holds no other state and each get yields a new view model.
 */
package com.syrerex.companion.app.ui.settings;

import com.syrerex.bugreport.InstabugConfig;
import com.syrerex.companion.GetCompanionInfoUseCase;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.settings.GetIsAdaSupportedUseCase;
import com.syrerex.weberid.WeberIdAccountDetailsRepository;
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds an AppSettingsViewModel from ten Provider fields, one per constructor argument, in the same
 * order. Nothing is cached between calls.
 */
public final class AppSettingsViewModel_Factory implements Factory<AppSettingsViewModel> {
  /**
   * One field per constructor argument; the field order here mirrors both the constructor
   * parameters and the arguments get passes on.
   */
  private final Provider<GetCompanionInfoUseCase> companionInfoProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigProvider;

  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesProvider;

  private final Provider<CompanionSettingsRepository> companionSettingsProvider;

  private final Provider<InstabugConfig> instabugConfigProvider;

  private final Provider<FeatureSwitchRepository> featureSwitchProvider;

  private final Provider<GetWeberIdIsLoggedInUseCase> weberIdLoggedInProvider;

  private final Provider<WeberIdAccountDetailsRepository> weberIdAccountProvider;

  private final Provider<GetIsAdaSupportedUseCase> adaSupportedProvider;

  /**
   * Each field is assigned exactly once here and is final, so every later get reads the same ten
   * providers.
   */
  private AppSettingsViewModel_Factory(Provider<GetCompanionInfoUseCase> companionInfoProvider,
      Provider<TemperatureUnitHelper> temperatureUnitProvider,
      Provider<GetCountryConfigUseCase> countryConfigProvider,
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesProvider,
      Provider<CompanionSettingsRepository> companionSettingsProvider,
      Provider<InstabugConfig> instabugConfigProvider,
      Provider<FeatureSwitchRepository> featureSwitchProvider,
      Provider<GetWeberIdIsLoggedInUseCase> weberIdLoggedInProvider,
      Provider<WeberIdAccountDetailsRepository> weberIdAccountProvider,
      Provider<GetIsAdaSupportedUseCase> adaSupportedProvider) {
    this.companionInfoProvider = companionInfoProvider;
    this.temperatureUnitProvider = temperatureUnitProvider;
    this.countryConfigProvider = countryConfigProvider;
    this.displayablePairedAppliancesProvider = displayablePairedAppliancesProvider;
    this.companionSettingsProvider = companionSettingsProvider;
    this.instabugConfigProvider = instabugConfigProvider;
    this.featureSwitchProvider = featureSwitchProvider;
    this.weberIdLoggedInProvider = weberIdLoggedInProvider;
    this.weberIdAccountProvider = weberIdAccountProvider;
    this.adaSupportedProvider = adaSupportedProvider;
  }

  @Override
  public AppSettingsViewModel get() {
    // Providers are called left to right in constructor order, once each per get, so ten lookups
    // happen for every view model; if one throws, the later providers are not asked and no view
    // model is built.
    return newInstance(companionInfoProvider.get(), temperatureUnitProvider.get(), countryConfigProvider.get(), displayablePairedAppliancesProvider.get(), companionSettingsProvider.get(), instabugConfigProvider.get(), featureSwitchProvider.get(), weberIdLoggedInProvider.get(), weberIdAccountProvider.get(), adaSupportedProvider.get());
  }

  /**
   * Static so code that already holds the ten objects can build the view model without providers;
   * it adds no logic beyond the constructor call, and its parameter order must match that
   * constructor.
   */
  public static AppSettingsViewModel newInstance(GetCompanionInfoUseCase getCompanionInfoUseCase,
      TemperatureUnitHelper temperatureUnitHelper, GetCountryConfigUseCase getCountryConfigUseCase,
      GetDisplayablePairedAppliancesUseCase getDisplayablePairedAppliancesUseCase,
      CompanionSettingsRepository companionSettingsRepository,
      InstabugConfig instabugConfig, FeatureSwitchRepository featureSwitchRepository,
      GetWeberIdIsLoggedInUseCase getWeberIdIsLoggedInUseCase,
      WeberIdAccountDetailsRepository weberIdAccountDetailsRepository,
      GetIsAdaSupportedUseCase getIsAdaSupportedUseCase) {
    return new AppSettingsViewModel(getCompanionInfoUseCase, temperatureUnitHelper, getCountryConfigUseCase, getDisplayablePairedAppliancesUseCase, companionSettingsRepository, instabugConfig, featureSwitchRepository, getWeberIdIsLoggedInUseCase, weberIdAccountDetailsRepository, getIsAdaSupportedUseCase);
  }
}
