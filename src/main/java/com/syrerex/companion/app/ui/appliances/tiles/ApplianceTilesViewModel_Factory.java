/*
 * Builds ApplianceTilesViewModel instances for Dagger from seventeen injected dependencies. These
 * are use cases reading appliance and cook state, OTA status, alert and start handlers, settings
 * and recipe repositories, and locale and temperature-unit helpers. The constructor only stores
 * one provider per dependency, and nothing is resolved until get runs. Each get call asks every
 * provider for a value and hands the results to newInstance, which forwards them unchanged to the
 * view model constructor. Field order, get argument order, newInstance parameter order and
 * constructor order all line up, so adding a dependency means editing all four places in step.
 */
package com.syrerex.companion.app.ui.appliances.tiles;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetHardwareErrorsUseCase;
import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.appliance.ota.StartOtaAction;
import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.appliance.ota.GetRequiredOtaAlertUseCase;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.cook.GetActiveGrillModeUseCase;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.cook.GetCookCavityInfoUseCase;
import com.syrerex.cook.GetCookModeUseCase;
import com.syrerex.cook.GetCookTargetsInfoUseCase;
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;
import com.syrerex.cook.GetSimpleIntensityUseCase;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.recipe.repository.RecipeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplianceTilesViewModel_Factory implements Factory<ApplianceTilesViewModel> {
  /**
   * Providers stay as fields and are queried per get call, so every view model built triggers a
   * fresh lookup for each dependency.
   */
  private final Provider<GetApplianceStatusUseCase> statusProvider;

  private final Provider<GetCookCavityInfoUseCase> cavityInfoProvider;

  private final Provider<GetCookTargetsInfoUseCase> targetsInfoProvider;

  private final Provider<GetOtaStatusUseCase> otaStatusProvider;

  private final Provider<GetCookModeUseCase> cookModeProvider;

  private final Provider<GetSimpleIntensityUseCase> simpleIntensityProvider;

  private final Provider<GetActiveGrillModeUseCase> activeGrillModeProvider;

  private final Provider<GetHardwareErrorsUseCase> hardwareErrorsProvider;

  private final Provider<GetDisplayableProbeSlotsUseCase> probeSlotsProvider;

  private final Provider<StartOtaAction> startOtaProvider;

  private final Provider<GetApplianceCapabilitiesUseCase> capabilitiesProvider;

  private final Provider<GetDisplayablePairedAppliancesUseCase> pairedAppliancesProvider;

  private final Provider<GetRequiredOtaAlertUseCase> otaAlertProvider;

  /**
   * This repository type is also injected into the scan view model factory.
   */
  private final Provider<CompanionSettingsRepository> settingsRepositoryProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  /**
   * Keeps the providers without calling them, so creating this factory does no dependency work.
   * Each dependency is resolved only when a view model is requested.
   */
  private ApplianceTilesViewModel_Factory(Provider<GetApplianceStatusUseCase> statusProvider,
      Provider<GetCookCavityInfoUseCase> cavityInfoProvider,
      Provider<GetCookTargetsInfoUseCase> targetsInfoProvider,
      Provider<GetOtaStatusUseCase> otaStatusProvider,
      Provider<GetCookModeUseCase> cookModeProvider,
      Provider<GetSimpleIntensityUseCase> simpleIntensityProvider,
      Provider<GetActiveGrillModeUseCase> activeGrillModeProvider,
      Provider<GetHardwareErrorsUseCase> hardwareErrorsProvider,
      Provider<GetDisplayableProbeSlotsUseCase> probeSlotsProvider,
      Provider<StartOtaAction> startOtaProvider,
      Provider<GetApplianceCapabilitiesUseCase> capabilitiesProvider,
      Provider<GetDisplayablePairedAppliancesUseCase> pairedAppliancesProvider,
      Provider<GetRequiredOtaAlertUseCase> otaAlertProvider,
      Provider<CompanionSettingsRepository> settingsRepositoryProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider) {
    // These are plain assignments in parameter order with no null checks. A missing provider only
    // fails later, when get dereferences it.
    this.statusProvider = statusProvider;
    this.cavityInfoProvider = cavityInfoProvider;
    this.targetsInfoProvider = targetsInfoProvider;
    this.otaStatusProvider = otaStatusProvider;
    this.cookModeProvider = cookModeProvider;
    this.simpleIntensityProvider = simpleIntensityProvider;
    this.activeGrillModeProvider = activeGrillModeProvider;
    this.hardwareErrorsProvider = hardwareErrorsProvider;
    this.probeSlotsProvider = probeSlotsProvider;
    this.startOtaProvider = startOtaProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.pairedAppliancesProvider = pairedAppliancesProvider;
    this.otaAlertProvider = otaAlertProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
  }

  @Override
  public ApplianceTilesViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried from statusProvider
    // through temperatureUnitHelperProvider. If any of them throws, construction stops before the
    // view model exists, and the later providers are not called.
    return newInstance(statusProvider.get(), cavityInfoProvider.get(), targetsInfoProvider.get(), otaStatusProvider.get(), cookModeProvider.get(), simpleIntensityProvider.get(), activeGrillModeProvider.get(), hardwareErrorsProvider.get(), probeSlotsProvider.get(), startOtaProvider.get(), capabilitiesProvider.get(), pairedAppliancesProvider.get(), otaAlertProvider.get(), settingsRepositoryProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get());
  }

  /**
   * Static, so a caller that already holds the instances can build a view model without providers.
   * It adds no checks, so whatever is passed, null included, reaches the constructor as is.
   */
  public static ApplianceTilesViewModel newInstance(GetApplianceStatusUseCase statusUseCase,
      GetCookCavityInfoUseCase cavityInfoUseCase, GetCookTargetsInfoUseCase targetsInfoUseCase,
      GetOtaStatusUseCase otaStatusUseCase, GetCookModeUseCase cookModeUseCase,
      GetSimpleIntensityUseCase simpleIntensityUseCase,
      GetActiveGrillModeUseCase activeGrillModeUseCase,
      GetHardwareErrorsUseCase hardwareErrorsUseCase,
      GetDisplayableProbeSlotsUseCase probeSlotsUseCase, StartOtaAction startOtaAction,
      GetApplianceCapabilitiesUseCase capabilities,
      GetDisplayablePairedAppliancesUseCase pairedAppliances,
      GetRequiredOtaAlertUseCase otaAlertUseCase, CompanionSettingsRepository settingsRepository,
      RecipeRepository recipeRepository, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper) {
    // Passes all seventeen values straight through in the order received, with no wrapping or
    // defaults. This order must match the view model constructor.
    return new ApplianceTilesViewModel(statusUseCase, cavityInfoUseCase, targetsInfoUseCase, otaStatusUseCase, cookModeUseCase, simpleIntensityUseCase, activeGrillModeUseCase, hardwareErrorsUseCase, probeSlotsUseCase, startOtaAction, capabilities, pairedAppliances, otaAlertUseCase, settingsRepository, recipeRepository, localeHelper, temperatureUnitHelper);
  }
}
