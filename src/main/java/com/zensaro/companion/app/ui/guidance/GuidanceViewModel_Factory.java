/*
 * Builds GuidanceViewModel objects from fifteen stored a_2 sources. These cover session snapshots,
 * cook targets, paired and connected appliance lists, device state, Android Resources, recipe and
 * settings storage, timer and session actions, locale and temperature helpers, and a
 * java.time.Clock. The constructor stores the sources without reading them. Each get() reads all
 * fifteen once, casts each value and passes them to newInstance, which forwards them unchanged to
 * the GuidanceViewModel constructor. The argument order is fixed and shared by get(), newInstance
 * and the constructor call.
 */
package com.zensaro.companion.app.ui.guidance;

import android.content.res.Resources;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase;
import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.zensaro.companion.appliance.primitives.SetTimerAction;
import com.zensaro.companion.recipe.CompleteCookSessionAction;
import com.zensaro.companion.recipe.StopCookSessionUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.util.ApplianceInfoRepository;

import java.time.Clock;

import mt.a_2;

import xq.b_2;

public final class GuidanceViewModel_Factory implements b_2 {
  /**
   * Unlike the appliance factories, these fields carry a Provider suffix, while newInstance's
   * parameters drop it; the two name sets map one to one in the same order.
   */
  private final a_2 getActiveSessionSnapshotsUseCaseProvider;

  private final a_2 getCookTargetsInfoUseCaseProvider;

  private final a_2 getPairedApplianceListUseCaseProvider;

  private final a_2 getApplianceDeviceStateUseCaseProvider;

  private final a_2 getConnectedPairedApplianceListUseCaseProvider;

  /**
   * The Android Resources object comes from a source like any other dependency, so the view model
   * gets whatever Resources instance that source returns when get() runs.
   */
  private final a_2 resourcesProvider;

  private final a_2 recipeRepositoryProvider;

  private final a_2 stopCookSessionUseCaseProvider;

  private final a_2 setTimerActionProvider;

  private final a_2 applianceInfoRepositoryProvider;

  private final a_2 companionSettingsRepositoryProvider;

  private final a_2 localeHelperProvider;

  private final a_2 temperatureUnitHelperProvider;

  private final a_2 completeCookSessionActionProvider;

  /**
   * The time source arrives as a dependency, so the view model gets whatever Clock this source
   * returns. A caller of newInstance can pass a fixed Clock instead.
   */
  private final a_2 clockProvider;

  /**
   * The fifteen parameters must stay in this order: get() reads the fields positionally, and
   * several neighbouring parameters share the same a_2 type, so a swap would compile but fail at
   * the casts.
   */
  public GuidanceViewModel_Factory(
      a_2 getActiveSessionSnapshotsUseCaseProvider,
      a_2 getCookTargetsInfoUseCaseProvider,
      a_2 getPairedApplianceListUseCaseProvider,
      a_2 getApplianceDeviceStateUseCaseProvider,
      a_2 getConnectedPairedApplianceListUseCaseProvider,
      a_2 resourcesProvider, a_2 recipeRepositoryProvider,
      a_2 stopCookSessionUseCaseProvider,
      a_2 setTimerActionProvider,
      a_2 applianceInfoRepositoryProvider,
      a_2 companionSettingsRepositoryProvider,
      a_2 localeHelperProvider,
      a_2 temperatureUnitHelperProvider,
      a_2 completeCookSessionActionProvider,
      a_2 clockProvider) {
    this.getActiveSessionSnapshotsUseCaseProvider = getActiveSessionSnapshotsUseCaseProvider;
    this.getCookTargetsInfoUseCaseProvider = getCookTargetsInfoUseCaseProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.getApplianceDeviceStateUseCaseProvider = getApplianceDeviceStateUseCaseProvider;
    this.getConnectedPairedApplianceListUseCaseProvider = getConnectedPairedApplianceListUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.stopCookSessionUseCaseProvider = stopCookSessionUseCaseProvider;
    this.setTimerActionProvider = setTimerActionProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.completeCookSessionActionProvider = completeCookSessionActionProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public GuidanceViewModel get() {
    // All fifteen sources are read and cast left to right on every call. A ClassCastException at
    // any position stops the build, and sources already read have been asked for values by then.
    // Each call yields a new GuidanceViewModel.
    return newInstance((GetActiveSessionSnapshotsUseCase) getActiveSessionSnapshotsUseCaseProvider.get(), (GetCookTargetsInfoUseCase) getCookTargetsInfoUseCaseProvider.get(), (GetPairedApplianceListUseCase) getPairedApplianceListUseCaseProvider.get(), (GetApplianceDeviceStateUseCase) getApplianceDeviceStateUseCaseProvider.get(), (GetConnectedPairedApplianceListUseCase) getConnectedPairedApplianceListUseCaseProvider.get(), (Resources) resourcesProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (StopCookSessionUseCase) stopCookSessionUseCaseProvider.get(), (SetTimerAction) setTimerActionProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (CompanionSettingsRepository) companionSettingsRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (CompleteCookSessionAction) completeCookSessionActionProvider.get(), (Clock) clockProvider.get());
  }

  public static GuidanceViewModel newInstance(
      GetActiveSessionSnapshotsUseCase getActiveSessionSnapshotsUseCase,
      GetCookTargetsInfoUseCase getCookTargetsInfoUseCase,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase,
      GetApplianceDeviceStateUseCase getApplianceDeviceStateUseCase,
      GetConnectedPairedApplianceListUseCase getConnectedPairedApplianceListUseCase,
      Resources resources, RecipeRepository recipeRepository,
      StopCookSessionUseCase stopCookSessionUseCase, SetTimerAction setTimerAction,
      ApplianceInfoRepository applianceInfoRepository,
      CompanionSettingsRepository companionSettingsRepository, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper,
      CompleteCookSessionAction completeCookSessionAction, Clock clock) {
    // The arguments pass through unchanged, with no null or consistency checks, so any validation
    // belongs to the GuidanceViewModel constructor.
    return new GuidanceViewModel(getActiveSessionSnapshotsUseCase, getCookTargetsInfoUseCase, getPairedApplianceListUseCase, getApplianceDeviceStateUseCase, getConnectedPairedApplianceListUseCase, resources, recipeRepository, stopCookSessionUseCase, setTimerAction, applianceInfoRepository, companionSettingsRepository, localeHelper, temperatureUnitHelper, completeCookSessionAction, clock);
  }
}
