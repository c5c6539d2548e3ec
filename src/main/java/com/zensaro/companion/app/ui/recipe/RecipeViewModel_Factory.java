/*
 * Builds RecipeViewModel objects from twenty-three stored a_2 fields. The constructor only stores
 * these fields. get() later calls get() on each one in the order they are declared and casts every
 * value to its parameter type, from a java.time Clock and Android Resources to repositories, use
 * cases and actions. It then passes the values to the static newInstance, which forwards them
 * unchanged to the RecipeViewModel constructor. Nothing is fetched while the factory is built, and
 * every dependency is requested again on each get() call.
 */
package com.zensaro.companion.app.ui.recipe;

import android.content.res.Resources;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.appliance.ota.IsApplianceUpdateRequiredUseCase;
import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase;
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase;
import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.zensaro.companion.appliance.GetDisconnectedPairedApplianceListUseCase;
import com.zensaro.companion.recipe.CompleteCookSessionAction;
import com.zensaro.companion.recipe.StartCookSessionUseCase;
import com.zensaro.companion.recipe.StopCookSessionUseCase;
import com.zensaro.companion.recipe.UserConfirmationUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.util.ApplianceInfoRepository;
import com.zensaro.util.DispatcherProvider;

import java.time.Clock;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class RecipeViewModel_Factory implements b_2 {
  /**
   * Yields the Clock that becomes the first constructor argument. The cast in get() fails if this
   * field yields any other type.
   */
  private final a_2 clockProvider;

  /**
   * Yields the m0_2 value passed second. get() applies no check beyond the cast.
   */
  private final a_2 scopeProvider;

  /**
   * Shares its name with the DispatcherProvider parameter of newInstance. Since newInstance is
   * static, that name there always means the passed object, never this field.
   */
  private final a_2 dispatcherProvider;

  private final a_2 localeHelperProvider;

  private final a_2 temperatureUnitHelperProvider;

  private final a_2 recipeRepositoryProvider;

  /**
   * Kept apart from the connected and disconnected list fields further down. Each of the three has
   * its own use case type and its own slot in the constructor.
   */
  private final a_2 pairedApplianceListUseCaseProvider;

  /**
   * Yields android.content.res.Resources for the eighth slot. The cast in get() is the only link
   * between this field and that parameter.
   */
  private final a_2 resourcesProvider;

  private final a_2 companionSettingsRepositoryProvider;

  private final a_2 cookTargetsInfoUseCaseProvider;

  private final a_2 activeSessionSnapshotsUseCaseProvider;

  private final a_2 startCookSessionUseCaseProvider;

  private final a_2 stopCookSessionUseCaseProvider;

  private final a_2 userConfirmationUseCaseProvider;

  private final a_2 applianceInfoRepositoryProvider;

  /**
   * Carries a different type from the disconnected list field below, so swapping the two throws
   * ClassCastException in get() instead of silently reversing them.
   */
  private final a_2 connectedPairedApplianceListUseCaseProvider;

  private final a_2 disconnectedPairedApplianceListUseCaseProvider;

  private final a_2 applianceProbeCountUseCaseProvider;

  private final a_2 completeCookSessionActionProvider;

  private final a_2 sendAnalyticsUseCaseProvider;

  private final a_2 applianceUpdateRequiredUseCaseProvider;

  private final a_2 applianceDisplayNameUseCaseProvider;

  /**
   * Last of the twenty-three fields. Its position must stay last to match the final parameter of
   * newInstance and of the view model constructor.
   */
  private final a_2 appliancePairingActionProvider;

  /**
   * Every parameter has type a_2, so the compiler cannot detect arguments passed in the wrong
   * order among the twenty-three. A misplaced one surfaces as a ClassCastException on the first
   * get() call, at the cast for its slot.
   */
  public RecipeViewModel_Factory(a_2 clockProvider,
      a_2 scopeProvider, a_2 dispatcherProvider,
      a_2 localeHelperProvider,
      a_2 temperatureUnitHelperProvider,
      a_2 recipeRepositoryProvider,
      a_2 pairedApplianceListUseCaseProvider,
      a_2 resourcesProvider,
      a_2 companionSettingsRepositoryProvider,
      a_2 cookTargetsInfoUseCaseProvider,
      a_2 activeSessionSnapshotsUseCaseProvider,
      a_2 startCookSessionUseCaseProvider,
      a_2 stopCookSessionUseCaseProvider,
      a_2 userConfirmationUseCaseProvider,
      a_2 applianceInfoRepositoryProvider,
      a_2 connectedPairedApplianceListUseCaseProvider,
      a_2 disconnectedPairedApplianceListUseCaseProvider,
      a_2 applianceProbeCountUseCaseProvider,
      a_2 completeCookSessionActionProvider,
      a_2 sendAnalyticsUseCaseProvider,
      a_2 applianceUpdateRequiredUseCaseProvider,
      a_2 applianceDisplayNameUseCaseProvider,
      a_2 appliancePairingActionProvider) {
    // Only stores references and calls no get(), so creating the factory creates none of the
    // dependencies.
    this.clockProvider = clockProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.cookTargetsInfoUseCaseProvider = cookTargetsInfoUseCaseProvider;
    this.activeSessionSnapshotsUseCaseProvider = activeSessionSnapshotsUseCaseProvider;
    this.startCookSessionUseCaseProvider = startCookSessionUseCaseProvider;
    this.stopCookSessionUseCaseProvider = stopCookSessionUseCaseProvider;
    this.userConfirmationUseCaseProvider = userConfirmationUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.connectedPairedApplianceListUseCaseProvider = connectedPairedApplianceListUseCaseProvider;
    this.disconnectedPairedApplianceListUseCaseProvider = disconnectedPairedApplianceListUseCaseProvider;
    this.applianceProbeCountUseCaseProvider = applianceProbeCountUseCaseProvider;
    this.completeCookSessionActionProvider = completeCookSessionActionProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.applianceUpdateRequiredUseCaseProvider = applianceUpdateRequiredUseCaseProvider;
    this.applianceDisplayNameUseCaseProvider = applianceDisplayNameUseCaseProvider;
    this.appliancePairingActionProvider = appliancePairingActionProvider;
  }

  @Override
  public RecipeViewModel get() {
    // The casts run left to right, so if several fields are misplaced, the exception comes from
    // the earliest wrong slot counting from clockProvider. Each call constructs a new
    // RecipeViewModel.
    return newInstance((Clock) clockProvider.get(), (m0_2) scopeProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (GetPairedApplianceListUseCase) pairedApplianceListUseCaseProvider.get(), (Resources) resourcesProvider.get(), (CompanionSettingsRepository) companionSettingsRepositoryProvider.get(), (GetCookTargetsInfoUseCase) cookTargetsInfoUseCaseProvider.get(), (GetActiveSessionSnapshotsUseCase) activeSessionSnapshotsUseCaseProvider.get(), (StartCookSessionUseCase) startCookSessionUseCaseProvider.get(), (StopCookSessionUseCase) stopCookSessionUseCaseProvider.get(), (UserConfirmationUseCase) userConfirmationUseCaseProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (GetConnectedPairedApplianceListUseCase) connectedPairedApplianceListUseCaseProvider.get(), (GetDisconnectedPairedApplianceListUseCase) disconnectedPairedApplianceListUseCaseProvider.get(), (GetApplianceProbeCountUseCase) applianceProbeCountUseCaseProvider.get(), (CompleteCookSessionAction) completeCookSessionActionProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get(), (IsApplianceUpdateRequiredUseCase) applianceUpdateRequiredUseCaseProvider.get(), (GetApplianceDisplayNameUseCase) applianceDisplayNameUseCaseProvider.get(), (GetAppliancePairingAction) appliancePairingActionProvider.get());
  }

  /**
   * Takes the same twenty-three values in the same order as the RecipeViewModel constructor. A
   * change to that constructor needs matching changes here, in get(), in the fields and in the
   * factory constructor.
   */
  public static RecipeViewModel newInstance(Clock clock, m0_2 scope,
      DispatcherProvider dispatcherProvider, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper, RecipeRepository recipeRepository,
      GetPairedApplianceListUseCase pairedApplianceListUseCase, Resources resources,
      CompanionSettingsRepository companionSettingsRepository,
      GetCookTargetsInfoUseCase cookTargetsInfoUseCase,
      GetActiveSessionSnapshotsUseCase activeSessionSnapshotsUseCase,
      StartCookSessionUseCase startCookSessionUseCase, StopCookSessionUseCase stopCookSessionUseCase,
      UserConfirmationUseCase userConfirmationUseCase,
      ApplianceInfoRepository applianceInfoRepository,
      GetConnectedPairedApplianceListUseCase connectedPairedApplianceListUseCase,
      GetDisconnectedPairedApplianceListUseCase disconnectedPairedApplianceListUseCase,
      GetApplianceProbeCountUseCase applianceProbeCountUseCase,
      CompleteCookSessionAction completeCookSessionAction,
      SendAnalyticsUseCase sendAnalyticsUseCase, IsApplianceUpdateRequiredUseCase applianceUpdateRequiredUseCase,
      GetApplianceDisplayNameUseCase applianceDisplayNameUseCase,
      GetAppliancePairingAction appliancePairingAction) {
    // Forwards every argument unchanged, so any null passed in reaches the view model constructor
    // as is.
    return new RecipeViewModel(clock, scope, dispatcherProvider, localeHelper, temperatureUnitHelper, recipeRepository, pairedApplianceListUseCase, resources, companionSettingsRepository, cookTargetsInfoUseCase, activeSessionSnapshotsUseCase, startCookSessionUseCase, stopCookSessionUseCase, userConfirmationUseCase, applianceInfoRepository, connectedPairedApplianceListUseCase, disconnectedPairedApplianceListUseCase, applianceProbeCountUseCase, completeCookSessionAction, sendAnalyticsUseCase, applianceUpdateRequiredUseCase, applianceDisplayNameUseCase, appliancePairingAction);
  }
}
