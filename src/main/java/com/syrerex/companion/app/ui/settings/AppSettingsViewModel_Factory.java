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

import rz.c_2;
import rz.g_2;

/**
 * Builds an AppSettingsViewModel from ten g_2 fields, one per constructor argument, in the same
 * order. Nothing is cached between calls.
 */
public final class AppSettingsViewModel_Factory implements c_2<AppSettingsViewModel> {
  private final g_2<GetCompanionInfoUseCase> companionInfoProvider;

  private final g_2<TemperatureUnitHelper> temperatureUnitProvider;

  private final g_2<GetCountryConfigUseCase> countryConfigProvider;

  private final g_2<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesProvider;

  private final g_2<CompanionSettingsRepository> companionSettingsProvider;

  private final g_2<InstabugConfig> instabugConfigProvider;

  private final g_2<FeatureSwitchRepository> featureSwitchProvider;

  private final g_2<GetWeberIdIsLoggedInUseCase> weberIdLoggedInProvider;

  private final g_2<WeberIdAccountDetailsRepository> weberIdAccountProvider;

  private final g_2<GetIsAdaSupportedUseCase> adaSupportedProvider;

  /**
   * Each field is set once here and is final, so the set of sources cannot change after
   * construction.
   */
  private AppSettingsViewModel_Factory(g_2<GetCompanionInfoUseCase> companionInfoProvider,
      g_2<TemperatureUnitHelper> temperatureUnitProvider,
      g_2<GetCountryConfigUseCase> countryConfigProvider,
      g_2<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesProvider,
      g_2<CompanionSettingsRepository> companionSettingsProvider,
      g_2<InstabugConfig> instabugConfigProvider,
      g_2<FeatureSwitchRepository> featureSwitchProvider,
      g_2<GetWeberIdIsLoggedInUseCase> weberIdLoggedInProvider,
      g_2<WeberIdAccountDetailsRepository> weberIdAccountProvider,
      g_2<GetIsAdaSupportedUseCase> adaSupportedProvider) {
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
    // All ten fields are read on every call, left to right, before the constructor runs. If one
    // throws, the rest are not read and no view model results.
    return newInstance(companionInfoProvider.get(), temperatureUnitProvider.get(), countryConfigProvider.get(), displayablePairedAppliancesProvider.get(), companionSettingsProvider.get(), instabugConfigProvider.get(), featureSwitchProvider.get(), weberIdLoggedInProvider.get(), weberIdAccountProvider.get(), adaSupportedProvider.get());
  }

  /**
   * The ten parameter types all differ, so a reordered constructor fails to compile instead of
   * passing arguments to the wrong slots.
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
