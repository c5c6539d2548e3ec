/*
 * Builds a GrillModeViewModel for one appliance id supplied at call time, combined with forty-six
 * injected dependencies. The constructor stores one Provider per dependency. get(applianceId) asks
 * each provider for an instance, in field order, and hands the id plus all results to newInstance,
 * which calls the GrillModeViewModel constructor with the same forty-seven arguments in the same
 * order. This factory caches nothing, so two get calls query every provider twice; whether a
 * provider returns the same object again depends on its binding. GrillModeViewModel_Factory_Impl
 * wraps this class to serve GrillModeViewModel.Factory.create.
 */
package com.syrerex.companion.app.ui.appliances.grillmode;

import android.content.res.Resources;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.appliance.DoesApplianceSupportWifiUseCase;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceShutDownBehaviorUseCase;
import com.syrerex.appliance.GetHardwareErrorsUseCase;
import com.syrerex.appliance.GetWebSocketConnectionStateUseCase;
import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.appliance.ota.IsApplianceUpdateRequiredUseCase;
import com.syrerex.appliance.ota.StartOtaAction;
import com.syrerex.common.guidance.GuidanceCardsUseCase;
import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase;
import com.syrerex.companion.appliance.GetApplianceProbeCountUseCase;
import com.syrerex.companion.appliance.GetAppliancesWithLinkedProbesUseCase;
import com.syrerex.companion.appliance.GetLinkedProbesForApplianceUseCase;
import com.syrerex.companion.appliance.GetPairedProbesUseCase;
import com.syrerex.companion.appliance.GetProbeSupportedTemperatures;
import com.syrerex.companion.appliance.chart.SaveCsvFileUseCase;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.appliance.cook.ReloadActiveSessionHistoryUseCase;
import com.syrerex.companion.appliance.primitives.SetTemperatureRangeAction;
import com.syrerex.companion.appliance.primitives.ShutDownGrillAction;
import com.syrerex.companion.appliance.primitives.ToggleKnobLightsAction;
import com.syrerex.companion.pairing.ble.scanning.GetBluetoothStateAction;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.cook.GetActiveGrillModeUseCase;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.cook.GetBurnerStatusUseCase;
import com.syrerex.cook.GetCookCavityInfoUseCase;
import com.syrerex.cook.GetCookModeUseCase;
import com.syrerex.cook.GetCookTargetsInfoUseCase;
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;
import com.syrerex.cook.GetSimpleIntensityUseCase;
import com.syrerex.cook.GetStopCookingCountdownUseCase;
import com.syrerex.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.primitives.ProbeTargetTemperatureAction;
import com.syrerex.primitives.SetCookModeAction;
import com.syrerex.primitives.SetTimerAction;
import com.syrerex.primitives.StopCookSessionUseCase;
import com.syrerex.recipe.CompleteCookSessionAction;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.ApplianceMetadataRepository;
import com.syrerex.util.DispatcherProvider;

import java.time.Clock;

import dagger.internal.Provider;

/**
 * Implements no Factory interface, unlike CompanionUpdateViewModel_Factory, because its get needs
 * an argument that no provider supplies: the appliance id.
 */
public final class GrillModeViewModel_Factory {
  /**
   * Queried first in get; its instance fills slot 2 of the view model constructor, directly after
   * the appliance id.
   */
  private final Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider;

  /**
   * Second provider queried per get call; the helper it yields becomes constructor argument 3.
   */
  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  /**
   * Yields the java.time.Clock passed as argument 4, between the temperature helper and the cook
   * mode action.
   */
  private final Provider<Clock> clockProvider;

  /**
   * Queried fourth on each get; the action it returns goes in as argument 5.
   */
  private final Provider<SetCookModeAction> setCookModeActionProvider;

  /**
   * Its result becomes argument 6, right after the cook mode action and before the status use
   * case.
   */
  private final Provider<GetDisplayablePairedAppliancesUseCase> getDisplayablePairedAppliancesUseCaseProvider;

  /**
   * Asked once per get call, never cached here; the result is passed as argument 7.
   */
  private final Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider;

  /**
   * Feeds argument 8, after the status use case and before the cavity info use case.
   */
  private final Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider;

  /**
   * Queried eighth per get call; its result goes in as argument 9.
   */
  private final Provider<GetCookCavityInfoUseCase> getCookCavityInfoUseCaseProvider;

  /**
   * Queried ninth; the use case it yields becomes argument 10.
   */
  private final Provider<GetCookTargetsInfoUseCase> getCookTargetsInfoUseCaseProvider;

  /**
   * Supplies argument 11, the cook mode use case, which is a different type from the cook mode
   * action in slot 5.
   */
  private final Provider<GetCookModeUseCase> getCookModeUseCaseProvider;

  /**
   * Supplies argument 12, just before the Android Resources instance in slot 13.
   */
  private final Provider<GetActiveSessionSnapshotsUseCase> getActiveSessionSnapshotsUseCaseProvider;

  /**
   * Yields the Android Resources object passed as argument 13; get asks for it again on each call.
   */
  private final Provider<Resources> resourcesProvider;

  /**
   * Queried thirteenth per get call; becomes argument 14, ahead of the timer action.
   */
  private final Provider<ReloadActiveSessionHistoryUseCase> reloadActiveSessionHistoryUseCaseProvider;

  /**
   * Yields the timer action that fills argument 15.
   */
  private final Provider<SetTimerAction> setTimerActionProvider;

  /**
   * Holds a Provider<DispatcherProvider>; its get returns the DispatcherProvider instance passed
   * as argument 16.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Queried sixteenth per get call; its result becomes argument 17.
   */
  private final Provider<IsApplianceUpdateRequiredUseCase> isApplianceUpdateRequiredUseCaseProvider;

  /**
   * Becomes argument 18, immediately before the shut-down action in slot 19.
   */
  private final Provider<GetApplianceShutDownBehaviorUseCase> getApplianceShutDownBehaviorUseCaseProvider;

  /**
   * Yields the shut-down action passed as argument 19.
   */
  private final Provider<ShutDownGrillAction> shutDownGrillActionProvider;

  /**
   * Supplies argument 20; MainActivity_MembersInjector also takes a SendAnalyticsUseCase, but
   * through its own separate provider.
   */
  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  /**
   * Queried twentieth per get call; the action becomes argument 21.
   */
  private final Provider<ToggleKnobLightsAction> toggleKnobLightsActionProvider;

  /**
   * Supplies argument 22, between the knob lights action and the Bluetooth state action.
   */
  private final Provider<GetStopCookingCountdownUseCase> getStopCookingCountdownUseCaseProvider;

  /**
   * Yields the Bluetooth state action passed as argument 23, fetched like every other dependency,
   * once per get.
   */
  private final Provider<GetBluetoothStateAction> getBluetoothStateActionProvider;

  /**
   * Supplies argument 24, between the Bluetooth action and the hardware errors use case.
   */
  private final Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider;

  /**
   * Queried twenty-fourth per get call; its result fills argument 25.
   */
  private final Provider<GetHardwareErrorsUseCase> getHardwareErrorsUseCaseProvider;

  /**
   * Supplies argument 26, directly before the start action in slot 27.
   */
  private final Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider;

  /**
   * Yields the action passed as argument 27.
   */
  private final Provider<StartOtaAction> startOtaActionProvider;

  /**
   * Queried twenty-seventh per get call; its result becomes argument 28.
   */
  private final Provider<GetApplianceProbeCountUseCase> getApplianceProbeCountUseCaseProvider;

  /**
   * Supplies argument 29, right after the probe count use case.
   */
  private final Provider<ProbeTargetTemperatureAction> probeTargetTemperatureActionProvider;

  /**
   * Yields the action passed as argument 30, before the intensity use case.
   */
  private final Provider<SetTemperatureRangeAction> setTemperatureRangeActionProvider;

  /**
   * Queried thirtieth per get call; its result fills argument 31.
   */
  private final Provider<GetSimpleIntensityUseCase> getSimpleIntensityUseCaseProvider;

  /**
   * Supplies argument 32, between the intensity and display name use cases.
   */
  private final Provider<GetBurnerStatusUseCase> getBurnerStatusUseCaseProvider;

  /**
   * Yields the use case passed as argument 33.
   */
  private final Provider<GetApplianceDisplayNameUseCase> getApplianceDisplayNameUseCaseProvider;

  /**
   * Queried thirty-third per get call; its result becomes argument 34.
   */
  private final Provider<SaveCsvFileUseCase> saveCsvFileUseCaseProvider;

  /**
   * Supplies argument 35, directly before the recipe repository.
   */
  private final Provider<GetActiveGrillModeUseCase> getActiveGrillModeUseCaseProvider;

  /**
   * Yields the repository passed as argument 36; it is not cached between get calls.
   */
  private final Provider<RecipeRepository> recipeRepositoryProvider;

  /**
   * Supplies argument 37, between the recipe repository and the stop session use case.
   */
  private final Provider<LocaleHelper> localeHelperProvider;

  /**
   * Queried thirty-seventh per get call; its result becomes argument 38.
   */
  private final Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider;

  /**
   * Yields the action passed as argument 39, directly after the stop session use case.
   */
  private final Provider<CompleteCookSessionAction> completeCookSessionActionProvider;

  /**
   * Supplies argument 40, before the Wi-Fi support use case.
   */
  private final Provider<GuidanceCardsUseCase> guidanceCardsUseCaseProvider;

  /**
   * Queried fortieth per get call; its result becomes argument 41.
   */
  private final Provider<DoesApplianceSupportWifiUseCase> doesApplianceSupportWifiUseCaseProvider;

  /**
   * Supplies argument 42, ahead of the three probe listing use cases in slots 43 to 45.
   */
  private final Provider<GetDisplayableProbeSlotsUseCase> getDisplayableProbeSlotsUseCaseProvider;

  /**
   * Yields the use case passed as argument 43.
   */
  private final Provider<GetPairedProbesUseCase> getPairedProbesUseCaseProvider;

  /**
   * Queried forty-third per get call; its result fills argument 44.
   */
  private final Provider<GetLinkedProbesForApplianceUseCase> getLinkedProbesForApplianceUseCaseProvider;

  /**
   * Supplies argument 45, just before the supported temperatures dependency.
   */
  private final Provider<GetAppliancesWithLinkedProbesUseCase> getAppliancesWithLinkedProbesUseCaseProvider;

  /**
   * Yields the dependency passed as argument 46; its type has no UseCase or Action suffix, unlike
   * its neighbours.
   */
  private final Provider<GetProbeSupportedTemperatures> getProbeSupportedTemperaturesProvider;

  /**
   * Queried last in get; its result becomes argument 47, the final constructor argument.
   */
  private final Provider<GetWebSocketConnectionStateUseCase> getWebSocketConnectionStateUseCaseProvider;

  /**
   * Keeps each provider as given without calling it, so no dependency is built until get runs. The
   * parameter order matches the field order and the order used in get.
   */
  private GrillModeViewModel_Factory(
      Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<Clock> clockProvider,
      Provider<SetCookModeAction> setCookModeActionProvider,
      Provider<GetDisplayablePairedAppliancesUseCase> getDisplayablePairedAppliancesUseCaseProvider,
      Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider,
      Provider<GetApplianceCapabilitiesUseCase> getApplianceCapabilitiesUseCaseProvider,
      Provider<GetCookCavityInfoUseCase> getCookCavityInfoUseCaseProvider,
      Provider<GetCookTargetsInfoUseCase> getCookTargetsInfoUseCaseProvider,
      Provider<GetCookModeUseCase> getCookModeUseCaseProvider,
      Provider<GetActiveSessionSnapshotsUseCase> getActiveSessionSnapshotsUseCaseProvider,
      Provider<Resources> resourcesProvider,
      Provider<ReloadActiveSessionHistoryUseCase> reloadActiveSessionHistoryUseCaseProvider,
      Provider<SetTimerAction> setTimerActionProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<IsApplianceUpdateRequiredUseCase> isApplianceUpdateRequiredUseCaseProvider,
      Provider<GetApplianceShutDownBehaviorUseCase> getApplianceShutDownBehaviorUseCaseProvider,
      Provider<ShutDownGrillAction> shutDownGrillActionProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<ToggleKnobLightsAction> toggleKnobLightsActionProvider,
      Provider<GetStopCookingCountdownUseCase> getStopCookingCountdownUseCaseProvider,
      Provider<GetBluetoothStateAction> getBluetoothStateActionProvider,
      Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider,
      Provider<GetHardwareErrorsUseCase> getHardwareErrorsUseCaseProvider,
      Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider,
      Provider<StartOtaAction> startOtaActionProvider,
      Provider<GetApplianceProbeCountUseCase> getApplianceProbeCountUseCaseProvider,
      Provider<ProbeTargetTemperatureAction> probeTargetTemperatureActionProvider,
      Provider<SetTemperatureRangeAction> setTemperatureRangeActionProvider,
      Provider<GetSimpleIntensityUseCase> getSimpleIntensityUseCaseProvider,
      Provider<GetBurnerStatusUseCase> getBurnerStatusUseCaseProvider,
      Provider<GetApplianceDisplayNameUseCase> getApplianceDisplayNameUseCaseProvider,
      Provider<SaveCsvFileUseCase> saveCsvFileUseCaseProvider,
      Provider<GetActiveGrillModeUseCase> getActiveGrillModeUseCaseProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider,
      Provider<CompleteCookSessionAction> completeCookSessionActionProvider,
      Provider<GuidanceCardsUseCase> guidanceCardsUseCaseProvider,
      Provider<DoesApplianceSupportWifiUseCase> doesApplianceSupportWifiUseCaseProvider,
      Provider<GetDisplayableProbeSlotsUseCase> getDisplayableProbeSlotsUseCaseProvider,
      Provider<GetPairedProbesUseCase> getPairedProbesUseCaseProvider,
      Provider<GetLinkedProbesForApplianceUseCase> getLinkedProbesForApplianceUseCaseProvider,
      Provider<GetAppliancesWithLinkedProbesUseCase> getAppliancesWithLinkedProbesUseCaseProvider,
      Provider<GetProbeSupportedTemperatures> getProbeSupportedTemperaturesProvider,
      Provider<GetWebSocketConnectionStateUseCase> getWebSocketConnectionStateUseCaseProvider) {
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.clockProvider = clockProvider;
    this.setCookModeActionProvider = setCookModeActionProvider;
    this.getDisplayablePairedAppliancesUseCaseProvider = getDisplayablePairedAppliancesUseCaseProvider;
    this.getApplianceStatusUseCaseProvider = getApplianceStatusUseCaseProvider;
    this.getApplianceCapabilitiesUseCaseProvider = getApplianceCapabilitiesUseCaseProvider;
    this.getCookCavityInfoUseCaseProvider = getCookCavityInfoUseCaseProvider;
    this.getCookTargetsInfoUseCaseProvider = getCookTargetsInfoUseCaseProvider;
    this.getCookModeUseCaseProvider = getCookModeUseCaseProvider;
    this.getActiveSessionSnapshotsUseCaseProvider = getActiveSessionSnapshotsUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.reloadActiveSessionHistoryUseCaseProvider = reloadActiveSessionHistoryUseCaseProvider;
    this.setTimerActionProvider = setTimerActionProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.isApplianceUpdateRequiredUseCaseProvider = isApplianceUpdateRequiredUseCaseProvider;
    this.getApplianceShutDownBehaviorUseCaseProvider = getApplianceShutDownBehaviorUseCaseProvider;
    this.shutDownGrillActionProvider = shutDownGrillActionProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.toggleKnobLightsActionProvider = toggleKnobLightsActionProvider;
    this.getStopCookingCountdownUseCaseProvider = getStopCookingCountdownUseCaseProvider;
    this.getBluetoothStateActionProvider = getBluetoothStateActionProvider;
    this.applianceMetadataRepositoryProvider = applianceMetadataRepositoryProvider;
    this.getHardwareErrorsUseCaseProvider = getHardwareErrorsUseCaseProvider;
    this.getOtaStatusUseCaseProvider = getOtaStatusUseCaseProvider;
    this.startOtaActionProvider = startOtaActionProvider;
    this.getApplianceProbeCountUseCaseProvider = getApplianceProbeCountUseCaseProvider;
    this.probeTargetTemperatureActionProvider = probeTargetTemperatureActionProvider;
    this.setTemperatureRangeActionProvider = setTemperatureRangeActionProvider;
    this.getSimpleIntensityUseCaseProvider = getSimpleIntensityUseCaseProvider;
    this.getBurnerStatusUseCaseProvider = getBurnerStatusUseCaseProvider;
    this.getApplianceDisplayNameUseCaseProvider = getApplianceDisplayNameUseCaseProvider;
    this.saveCsvFileUseCaseProvider = saveCsvFileUseCaseProvider;
    this.getActiveGrillModeUseCaseProvider = getActiveGrillModeUseCaseProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.stopCookSessionUseCaseProvider = stopCookSessionUseCaseProvider;
    this.completeCookSessionActionProvider = completeCookSessionActionProvider;
    this.guidanceCardsUseCaseProvider = guidanceCardsUseCaseProvider;
    this.doesApplianceSupportWifiUseCaseProvider = doesApplianceSupportWifiUseCaseProvider;
    this.getDisplayableProbeSlotsUseCaseProvider = getDisplayableProbeSlotsUseCaseProvider;
    this.getPairedProbesUseCaseProvider = getPairedProbesUseCaseProvider;
    this.getLinkedProbesForApplianceUseCaseProvider = getLinkedProbesForApplianceUseCaseProvider;
    this.getAppliancesWithLinkedProbesUseCaseProvider = getAppliancesWithLinkedProbesUseCaseProvider;
    this.getProbeSupportedTemperaturesProvider = getProbeSupportedTemperaturesProvider;
    this.getWebSocketConnectionStateUseCaseProvider = getWebSocketConnectionStateUseCaseProvider;
  }

  /**
   * Takes applianceId unchecked, so a null id reaches the view model as is. Java evaluates
   * arguments left to right, so the providers are queried from companionSettingsRepositoryProvider
   * down to getWebSocketConnectionStateUseCaseProvider. If one throws, the later ones are not
   * queried and no view model is created.
   */
  public GrillModeViewModel get(String applianceId) {
    // The arguments follow the field order exactly, which is also newInstance's parameter order. A
    // new dependency must go in the same position in the fields, the constructor, this call and
    // newInstance.
    return newInstance(applianceId, companionSettingsRepositoryProvider.get(), temperatureUnitHelperProvider.get(), clockProvider.get(), setCookModeActionProvider.get(), getDisplayablePairedAppliancesUseCaseProvider.get(), getApplianceStatusUseCaseProvider.get(), getApplianceCapabilitiesUseCaseProvider.get(), getCookCavityInfoUseCaseProvider.get(), getCookTargetsInfoUseCaseProvider.get(), getCookModeUseCaseProvider.get(), getActiveSessionSnapshotsUseCaseProvider.get(), resourcesProvider.get(), reloadActiveSessionHistoryUseCaseProvider.get(), setTimerActionProvider.get(), dispatcherProvider.get(), isApplianceUpdateRequiredUseCaseProvider.get(), getApplianceShutDownBehaviorUseCaseProvider.get(), shutDownGrillActionProvider.get(), sendAnalyticsUseCaseProvider.get(), toggleKnobLightsActionProvider.get(), getStopCookingCountdownUseCaseProvider.get(), getBluetoothStateActionProvider.get(), applianceMetadataRepositoryProvider.get(), getHardwareErrorsUseCaseProvider.get(), getOtaStatusUseCaseProvider.get(), startOtaActionProvider.get(), getApplianceProbeCountUseCaseProvider.get(), probeTargetTemperatureActionProvider.get(), setTemperatureRangeActionProvider.get(), getSimpleIntensityUseCaseProvider.get(), getBurnerStatusUseCaseProvider.get(), getApplianceDisplayNameUseCaseProvider.get(), saveCsvFileUseCaseProvider.get(), getActiveGrillModeUseCaseProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), stopCookSessionUseCaseProvider.get(), completeCookSessionActionProvider.get(), guidanceCardsUseCaseProvider.get(), doesApplianceSupportWifiUseCaseProvider.get(), getDisplayableProbeSlotsUseCaseProvider.get(), getPairedProbesUseCaseProvider.get(), getLinkedProbesForApplianceUseCaseProvider.get(), getAppliancesWithLinkedProbesUseCaseProvider.get(), getProbeSupportedTemperaturesProvider.get(), getWebSocketConnectionStateUseCaseProvider.get());
  }

  /**
   * Static entry that bypasses the providers: callers pass ready instances, including the id, and
   * get a new GrillModeViewModel on every call. No argument is checked for null here.
   */
  public static GrillModeViewModel newInstance(String applianceId,
      CompanionSettingsRepository companionSettingsRepository,
      TemperatureUnitHelper temperatureUnitHelper, Clock clock,
      SetCookModeAction setCookModeAction,
      GetDisplayablePairedAppliancesUseCase getDisplayablePairedAppliancesUseCase,
      GetApplianceStatusUseCase getApplianceStatusUseCase,
      GetApplianceCapabilitiesUseCase getApplianceCapabilitiesUseCase,
      GetCookCavityInfoUseCase getCookCavityInfoUseCase,
      GetCookTargetsInfoUseCase getCookTargetsInfoUseCase, GetCookModeUseCase getCookModeUseCase,
      GetActiveSessionSnapshotsUseCase getActiveSessionSnapshotsUseCase, Resources resources,
      ReloadActiveSessionHistoryUseCase reloadActiveSessionHistoryUseCase,
      SetTimerAction setTimerAction, DispatcherProvider dispatcherProvider,
      IsApplianceUpdateRequiredUseCase isApplianceUpdateRequiredUseCase,
      GetApplianceShutDownBehaviorUseCase getApplianceShutDownBehaviorUseCase,
      ShutDownGrillAction shutDownGrillAction, SendAnalyticsUseCase sendAnalyticsUseCase,
      ToggleKnobLightsAction toggleKnobLightsAction,
      GetStopCookingCountdownUseCase getStopCookingCountdownUseCase,
      GetBluetoothStateAction getBluetoothStateAction,
      ApplianceMetadataRepository applianceMetadataRepository,
      GetHardwareErrorsUseCase getHardwareErrorsUseCase, GetOtaStatusUseCase getOtaStatusUseCase,
      StartOtaAction startOtaAction, GetApplianceProbeCountUseCase getApplianceProbeCountUseCase,
      ProbeTargetTemperatureAction probeTargetTemperatureAction,
      SetTemperatureRangeAction setTemperatureRangeAction,
      GetSimpleIntensityUseCase getSimpleIntensityUseCase,
      GetBurnerStatusUseCase getBurnerStatusUseCase,
      GetApplianceDisplayNameUseCase getApplianceDisplayNameUseCase,
      SaveCsvFileUseCase saveCsvFileUseCase, GetActiveGrillModeUseCase getActiveGrillModeUseCase,
      RecipeRepository recipeRepository, LocaleHelper localeHelper,
      StopCookSessionUseCase stopCookSessionUseCase,
      CompleteCookSessionAction completeCookSessionAction, GuidanceCardsUseCase guidanceCardsUseCase,
      DoesApplianceSupportWifiUseCase doesApplianceSupportWifiUseCase,
      GetDisplayableProbeSlotsUseCase getDisplayableProbeSlotsUseCase,
      GetPairedProbesUseCase getPairedProbesUseCase,
      GetLinkedProbesForApplianceUseCase getLinkedProbesForApplianceUseCase,
      GetAppliancesWithLinkedProbesUseCase getAppliancesWithLinkedProbesUseCase,
      GetProbeSupportedTemperatures getProbeSupportedTemperatures,
      GetWebSocketConnectionStateUseCase getWebSocketConnectionStateUseCase) {
    // Passes all forty-seven arguments to the GrillModeViewModel constructor unchanged, in the
    // order received.
    return new GrillModeViewModel(applianceId, companionSettingsRepository, temperatureUnitHelper, clock, setCookModeAction, getDisplayablePairedAppliancesUseCase, getApplianceStatusUseCase, getApplianceCapabilitiesUseCase, getCookCavityInfoUseCase, getCookTargetsInfoUseCase, getCookModeUseCase, getActiveSessionSnapshotsUseCase, resources, reloadActiveSessionHistoryUseCase, setTimerAction, dispatcherProvider, isApplianceUpdateRequiredUseCase, getApplianceShutDownBehaviorUseCase, shutDownGrillAction, sendAnalyticsUseCase, toggleKnobLightsAction, getStopCookingCountdownUseCase, getBluetoothStateAction, applianceMetadataRepository, getHardwareErrorsUseCase, getOtaStatusUseCase, startOtaAction, getApplianceProbeCountUseCase, probeTargetTemperatureAction, setTemperatureRangeAction, getSimpleIntensityUseCase, getBurnerStatusUseCase, getApplianceDisplayNameUseCase, saveCsvFileUseCase, getActiveGrillModeUseCase, recipeRepository, localeHelper, stopCookSessionUseCase, completeCookSessionAction, guidanceCardsUseCase, doesApplianceSupportWifiUseCase, getDisplayableProbeSlotsUseCase, getPairedProbesUseCase, getLinkedProbesForApplianceUseCase, getAppliancesWithLinkedProbesUseCase, getProbeSupportedTemperatures, getWebSocketConnectionStateUseCase);
  }
}
