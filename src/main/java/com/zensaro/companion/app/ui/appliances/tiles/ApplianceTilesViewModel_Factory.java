/*
 * Builds ApplianceTilesViewModel objects from eleven stored a_2 sources: seven use cases, two
 * repositories, a locale helper and a temperature unit helper. The constructor only records the
 * sources. get() reads every source once per call, casts each value to its declared type and
 * passes all eleven to newInstance. newInstance forwards them to the view model constructor in the
 * same order. Because no source is read until get() runs, the factory can be built before any
 * dependency is ready.
 */
package com.zensaro.companion.app.ui.appliances.tiles;

import com.zensaro.appliance.ota.GetOtaStatusUseCase;
import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.zensaro.companion.appliance.ota.GetRequiredOtaAlertUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetApplianceStatusUseCase;
import com.zensaro.cook.GetCookCavityInfoUseCase;
import com.zensaro.cook.GetCookModeUseCase;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.recipe.repository.RecipeRepository;

import mt.a_2;

import xq.b_2;

public final class ApplianceTilesViewModel_Factory implements b_2 {
  /**
   * The fields follow the constructor's parameter order, and get() reads them in that order too,
   * which keeps the three lists easy to compare when a dependency is added.
   */
  private final a_2 getApplianceStatusUseCase;

  private final a_2 getCookCavityInfoUseCase;

  private final a_2 getCookTargetsInfoUseCase;

  private final a_2 getOtaStatusUseCase;

  private final a_2 getCookModeUseCase;

  private final a_2 getDisplayablePairedAppliancesUseCase;

  private final a_2 getRequiredOtaAlertUseCase;

  private final a_2 companionSettingsRepository;

  private final a_2 recipeRepository;

  private final a_2 localeHelper;

  private final a_2 temperatureUnitHelper;

  /**
   * Adding a dependency means changing this constructor, the matching field, the cast in get() and
   * both newInstance signatures together, or the argument positions will no longer line up.
   */
  public ApplianceTilesViewModel_Factory(a_2 getApplianceStatusUseCase,
      a_2 getCookCavityInfoUseCase,
      a_2 getCookTargetsInfoUseCase,
      a_2 getOtaStatusUseCase,
      a_2 getCookModeUseCase,
      a_2 getDisplayablePairedAppliancesUseCase,
      a_2 getRequiredOtaAlertUseCase,
      a_2 companionSettingsRepository,
      a_2 recipeRepository, a_2 localeHelper,
      a_2 temperatureUnitHelper) {
    this.getApplianceStatusUseCase = getApplianceStatusUseCase;
    this.getCookCavityInfoUseCase = getCookCavityInfoUseCase;
    this.getCookTargetsInfoUseCase = getCookTargetsInfoUseCase;
    this.getOtaStatusUseCase = getOtaStatusUseCase;
    this.getCookModeUseCase = getCookModeUseCase;
    this.getDisplayablePairedAppliancesUseCase = getDisplayablePairedAppliancesUseCase;
    this.getRequiredOtaAlertUseCase = getRequiredOtaAlertUseCase;
    this.companionSettingsRepository = companionSettingsRepository;
    this.recipeRepository = recipeRepository;
    this.localeHelper = localeHelper;
    this.temperatureUnitHelper = temperatureUnitHelper;
  }

  @Override
  public ApplianceTilesViewModel get() {
    // The eleven get() calls and casts run left to right. If a cast fails, for example the fourth
    // source not returning a GetOtaStatusUseCase, sources before it have already been read while
    // later ones have not, and no view model is created.
    return newInstance((GetApplianceStatusUseCase) getApplianceStatusUseCase.get(), (GetCookCavityInfoUseCase) getCookCavityInfoUseCase.get(), (GetCookTargetsInfoUseCase) getCookTargetsInfoUseCase.get(), (GetOtaStatusUseCase) getOtaStatusUseCase.get(), (GetCookModeUseCase) getCookModeUseCase.get(), (GetDisplayablePairedAppliancesUseCase) getDisplayablePairedAppliancesUseCase.get(), (GetRequiredOtaAlertUseCase) getRequiredOtaAlertUseCase.get(), (CompanionSettingsRepository) companionSettingsRepository.get(), (RecipeRepository) recipeRepository.get(), (LocaleHelper) localeHelper.get(), (TemperatureUnitHelper) temperatureUnitHelper.get());
  }

  public static ApplianceTilesViewModel newInstance(
      GetApplianceStatusUseCase getApplianceStatusUseCase,
      GetCookCavityInfoUseCase getCookCavityInfoUseCase,
      GetCookTargetsInfoUseCase getCookTargetsInfoUseCase,
      GetOtaStatusUseCase getOtaStatusUseCase, GetCookModeUseCase getCookModeUseCase,
      GetDisplayablePairedAppliancesUseCase getDisplayablePairedAppliancesUseCase,
      GetRequiredOtaAlertUseCase getRequiredOtaAlertUseCase,
      CompanionSettingsRepository companionSettingsRepository,
      RecipeRepository recipeRepository, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper) {
    // The arguments pass straight through without null checks. A caller using newInstance directly
    // must supply all eleven in this order.
    return new ApplianceTilesViewModel(getApplianceStatusUseCase, getCookCavityInfoUseCase, getCookTargetsInfoUseCase, getOtaStatusUseCase, getCookModeUseCase, getDisplayablePairedAppliancesUseCase, getRequiredOtaAlertUseCase, companionSettingsRepository, recipeRepository, localeHelper, temperatureUnitHelper);
  }
}
