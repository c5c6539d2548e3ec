/*
 * Builds an ApplianceDetailsViewModel from 37 dependencies, each held as an a_2. The constructor
 * stores the sources by position; get() reads each one, casts it to the matching parameter type
 * and passes all of them to newInstance, which calls the view-model constructor in the same order.
 * Every get() call therefore builds a new view model. All fields share one type, so four lists
 * must stay aligned by hand: the fields, the constructor parameters, the casts in get() and the
 * newInstance parameters.
 */
package com.zensaro.companion.app.ui.appliances;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.appliance.GetHardwareErrorsUseCase;
import com.zensaro.appliance.ota.IsApplianceUpdateRequiredUseCase;
import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase;
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase;
import com.zensaro.companion.appliance.GetApplianceOtherCapabilitiesUseCase;
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase;
import com.zensaro.companion.appliance.GetProbeTemperatureRangeUseCase;
import com.zensaro.companion.appliance.chart.SaveCsvFileUseCase;
import com.zensaro.companion.appliance.cook.ReloadActiveSessionHistoryUseCase;
import com.zensaro.companion.appliance.primitives.SetSmokeBoostAction;
import com.zensaro.companion.appliance.primitives.SetTemperatureRangeAction;
import com.zensaro.companion.appliance.primitives.SetTimerAction;
import com.zensaro.companion.appliance.primitives.ShutDownGrillAction;
import com.zensaro.companion.appliance.primitives.ToggleKnobLightsAction;
import com.zensaro.companion.pairing.ble.scanning.GetBluetoothStateAction;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetBurnerStatusUseCase;
import com.zensaro.cook.GetCookCavityInfoUseCase;
import com.zensaro.cook.GetCookModeUseCase;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.cook.GetSimpleIntensityUseCase;
import com.zensaro.cook.GetStopCookingCountdownUseCase;
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.primitives.CancelIgnitionRequestAction;
import com.zensaro.primitives.ProbeTargetTemperatureAction;
import com.zensaro.primitives.SetCookModeAction;
import com.zensaro.primitives.SetIRIntensityAction;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.util.ApplianceInfoRepository;
import com.zensaro.util.ApplianceMetadataRepository;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class ApplianceDetailsViewModel_Factory implements b_2 {
  /**
   * get() casts this source's value to SavedStateHandle and passes it as the first argument.
   */
  private final a_2 savedStateHandleProvider;

  /**
   * Cast to android Resources and passed second.
   */
  private final a_2 resourcesProvider;

  /**
   * This source and the next two (display name, update-required check) fill arguments three to
   * five, in that order.
   */
  private final a_2 getApplianceDeviceStateUseCaseProvider;

  private final a_2 getApplianceDisplayNameUseCaseProvider;

  private final a_2 isApplianceUpdateRequiredUseCaseProvider;

  /**
   * The cook mode and cook cavity info use cases become arguments six and seven.
   */
  private final a_2 getCookModeUseCaseProvider;

  private final a_2 getCookCavityInfoUseCaseProvider;

  /**
   * The smoke boost, probe target temperature and timer actions are arguments eight to ten.
   */
  private final a_2 setSmokeBoostActionProvider;

  private final a_2 probeTargetTemperatureActionProvider;

  private final a_2 setTimerActionProvider;

  /**
   * The cook targets info and CSV saving use cases are arguments eleven and twelve.
   */
  private final a_2 getCookTargetsInfoUseCaseProvider;

  private final a_2 saveCsvFileUseCaseProvider;

  /**
   * The active session snapshots and the reload of active session history are arguments thirteen
   * and fourteen. They come from different packages (cookhistory and companion.appliance.cook).
   */
  private final a_2 getActiveSessionSnapshotsUseCaseProvider;

  private final a_2 reloadActiveSessionHistoryUseCaseProvider;

  /**
   * The grill shutdown, temperature range and knob lights actions are arguments fifteen to
   * seventeen.
   */
  private final a_2 shutDownGrillActionProvider;

  private final a_2 setTemperatureRangeActionProvider;

  private final a_2 toggleKnobLightsActionProvider;

  /**
   * CompanionSettingsRepository is argument eighteen, and GetBluetoothStateAction from the BLE
   * scanning package is nineteen.
   */
  private final a_2 companionSettingsRepositoryProvider;

  private final a_2 getBluetoothStateActionProvider;

  /**
   * LocaleHelper and TemperatureUnitHelper are arguments twenty and twenty-one.
   */
  private final a_2 localeHelperProvider;

  private final a_2 temperatureUnitHelperProvider;

  /**
   * RecipeRepository is argument twenty-two; the pairing action and hardware errors use case that
   * follow are twenty-three and twenty-four.
   */
  private final a_2 recipeRepositoryProvider;

  private final a_2 getAppliancePairingActionProvider;

  private final a_2 getHardwareErrorsUseCaseProvider;

  /**
   * ApplianceInfoRepository is argument twenty-five. It is a different type from
   * ApplianceMetadataRepository, which is twenty-eight, although both sit in com.zensaro.util.
   */
  private final a_2 applianceInfoRepositoryProvider;

  /**
   * The probe count use case is argument twenty-six.
   */
  private final a_2 getApplianceProbeCountUseCaseProvider;

  /**
   * Holds an a_2, not a DispatcherProvider. Its value is cast to DispatcherProvider and passed
   * twenty-seventh, to the newInstance parameter of the same name.
   */
  private final a_2 dispatcherProvider;

  private final a_2 applianceMetadataRepositoryProvider;

  /**
   * The probe temperature range and burner status use cases are arguments twenty-nine and thirty.
   */
  private final a_2 getProbeTemperatureRangeUseCaseProvider;

  private final a_2 getBurnerStatusUseCaseProvider;

  /**
   * The IR intensity and cook mode setting actions are arguments thirty-one and thirty-two.
   */
  private final a_2 setIRIntensityActionProvider;

  private final a_2 setCookModeActionProvider;

  /**
   * SendAnalyticsUseCase is argument thirty-three, and the ignition cancel action is thirty-four.
   */
  private final a_2 sendAnalyticsUseCaseProvider;

  private final a_2 cancelIgnitionRequestActionProvider;

  /**
   * The simple intensity and other capabilities use cases are arguments thirty-five and
   * thirty-six.
   */
  private final a_2 getSimpleIntensityUseCaseProvider;

  private final a_2 getApplianceOtherCapabilitiesUseCaseProvider;

  /**
   * The stop-cooking countdown use case is the last, thirty-seventh, argument. A new dependency
   * needs the same position in the fields, the constructor, get() and newInstance.
   */
  private final a_2 getStopCookingCountdownUseCaseProvider;

  /**
   * All 37 parameters are typed a_2, so passing two in swapped order still compiles, and the
   * mistake only shows when get() runs. For example, if the first two were swapped and
   * resourcesProvider's source yielded Resources, get() would cast that Resources to
   * SavedStateHandle and throw ClassCastException.
   */
  public ApplianceDetailsViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 resourcesProvider,
      a_2 getApplianceDeviceStateUseCaseProvider,
      a_2 getApplianceDisplayNameUseCaseProvider,
      a_2 isApplianceUpdateRequiredUseCaseProvider,
      a_2 getCookModeUseCaseProvider,
      a_2 getCookCavityInfoUseCaseProvider,
      a_2 setSmokeBoostActionProvider,
      a_2 probeTargetTemperatureActionProvider,
      a_2 setTimerActionProvider,
      a_2 getCookTargetsInfoUseCaseProvider,
      a_2 saveCsvFileUseCaseProvider,
      a_2 getActiveSessionSnapshotsUseCaseProvider,
      a_2 reloadActiveSessionHistoryUseCaseProvider,
      a_2 shutDownGrillActionProvider,
      a_2 setTemperatureRangeActionProvider,
      a_2 toggleKnobLightsActionProvider,
      a_2 companionSettingsRepositoryProvider,
      a_2 getBluetoothStateActionProvider,
      a_2 localeHelperProvider,
      a_2 temperatureUnitHelperProvider,
      a_2 recipeRepositoryProvider,
      a_2 getAppliancePairingActionProvider,
      a_2 getHardwareErrorsUseCaseProvider,
      a_2 applianceInfoRepositoryProvider,
      a_2 getApplianceProbeCountUseCaseProvider,
      a_2 dispatcherProvider,
      a_2 applianceMetadataRepositoryProvider,
      a_2 getProbeTemperatureRangeUseCaseProvider,
      a_2 getBurnerStatusUseCaseProvider,
      a_2 setIRIntensityActionProvider,
      a_2 setCookModeActionProvider,
      a_2 sendAnalyticsUseCaseProvider,
      a_2 cancelIgnitionRequestActionProvider,
      a_2 getSimpleIntensityUseCaseProvider,
      a_2 getApplianceOtherCapabilitiesUseCaseProvider,
      a_2 getStopCookingCountdownUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourcesProvider = resourcesProvider;
    this.getApplianceDeviceStateUseCaseProvider = getApplianceDeviceStateUseCaseProvider;
    this.getApplianceDisplayNameUseCaseProvider = getApplianceDisplayNameUseCaseProvider;
    this.isApplianceUpdateRequiredUseCaseProvider = isApplianceUpdateRequiredUseCaseProvider;
    this.getCookModeUseCaseProvider = getCookModeUseCaseProvider;
    this.getCookCavityInfoUseCaseProvider = getCookCavityInfoUseCaseProvider;
    this.setSmokeBoostActionProvider = setSmokeBoostActionProvider;
    this.probeTargetTemperatureActionProvider = probeTargetTemperatureActionProvider;
    this.setTimerActionProvider = setTimerActionProvider;
    this.getCookTargetsInfoUseCaseProvider = getCookTargetsInfoUseCaseProvider;
    this.saveCsvFileUseCaseProvider = saveCsvFileUseCaseProvider;
    this.getActiveSessionSnapshotsUseCaseProvider = getActiveSessionSnapshotsUseCaseProvider;
    this.reloadActiveSessionHistoryUseCaseProvider = reloadActiveSessionHistoryUseCaseProvider;
    this.shutDownGrillActionProvider = shutDownGrillActionProvider;
    this.setTemperatureRangeActionProvider = setTemperatureRangeActionProvider;
    this.toggleKnobLightsActionProvider = toggleKnobLightsActionProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.getBluetoothStateActionProvider = getBluetoothStateActionProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.getAppliancePairingActionProvider = getAppliancePairingActionProvider;
    this.getHardwareErrorsUseCaseProvider = getHardwareErrorsUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.getApplianceProbeCountUseCaseProvider = getApplianceProbeCountUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.applianceMetadataRepositoryProvider = applianceMetadataRepositoryProvider;
    this.getProbeTemperatureRangeUseCaseProvider = getProbeTemperatureRangeUseCaseProvider;
    this.getBurnerStatusUseCaseProvider = getBurnerStatusUseCaseProvider;
    this.setIRIntensityActionProvider = setIRIntensityActionProvider;
    this.setCookModeActionProvider = setCookModeActionProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.cancelIgnitionRequestActionProvider = cancelIgnitionRequestActionProvider;
    this.getSimpleIntensityUseCaseProvider = getSimpleIntensityUseCaseProvider;
    this.getApplianceOtherCapabilitiesUseCaseProvider = getApplianceOtherCapabilitiesUseCaseProvider;
    this.getStopCookingCountdownUseCaseProvider = getStopCookingCountdownUseCaseProvider;
  }

  @Override
  public ApplianceDetailsViewModel get() {
    // Arguments are evaluated left to right, so the sources are read in field order, from
    // savedStateHandleProvider to getStopCookingCountdownUseCaseProvider. If any read or cast
    // throws, the later sources are not read and no view model is built.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Resources) resourcesProvider.get(), (GetApplianceDeviceStateUseCase) getApplianceDeviceStateUseCaseProvider.get(), (GetApplianceDisplayNameUseCase) getApplianceDisplayNameUseCaseProvider.get(), (IsApplianceUpdateRequiredUseCase) isApplianceUpdateRequiredUseCaseProvider.get(), (GetCookModeUseCase) getCookModeUseCaseProvider.get(), (GetCookCavityInfoUseCase) getCookCavityInfoUseCaseProvider.get(), (SetSmokeBoostAction) setSmokeBoostActionProvider.get(), (ProbeTargetTemperatureAction) probeTargetTemperatureActionProvider.get(), (SetTimerAction) setTimerActionProvider.get(), (GetCookTargetsInfoUseCase) getCookTargetsInfoUseCaseProvider.get(), (SaveCsvFileUseCase) saveCsvFileUseCaseProvider.get(), (GetActiveSessionSnapshotsUseCase) getActiveSessionSnapshotsUseCaseProvider.get(), (ReloadActiveSessionHistoryUseCase) reloadActiveSessionHistoryUseCaseProvider.get(), (ShutDownGrillAction) shutDownGrillActionProvider.get(), (SetTemperatureRangeAction) setTemperatureRangeActionProvider.get(), (ToggleKnobLightsAction) toggleKnobLightsActionProvider.get(), (CompanionSettingsRepository) companionSettingsRepositoryProvider.get(), (GetBluetoothStateAction) getBluetoothStateActionProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (GetAppliancePairingAction) getAppliancePairingActionProvider.get(), (GetHardwareErrorsUseCase) getHardwareErrorsUseCaseProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (GetApplianceProbeCountUseCase) getApplianceProbeCountUseCaseProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (ApplianceMetadataRepository) applianceMetadataRepositoryProvider.get(), (GetProbeTemperatureRangeUseCase) getProbeTemperatureRangeUseCaseProvider.get(), (GetBurnerStatusUseCase) getBurnerStatusUseCaseProvider.get(), (SetIRIntensityAction) setIRIntensityActionProvider.get(), (SetCookModeAction) setCookModeActionProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get(), (CancelIgnitionRequestAction) cancelIgnitionRequestActionProvider.get(), (GetSimpleIntensityUseCase) getSimpleIntensityUseCaseProvider.get(), (GetApplianceOtherCapabilitiesUseCase) getApplianceOtherCapabilitiesUseCaseProvider.get(), (GetStopCookingCountdownUseCase) getStopCookingCountdownUseCaseProvider.get());
  }

  /**
   * Takes objects that are already resolved, so a caller holding them can build the view model
   * without any a_2. It adds no checks, so nulls reach the constructor unchanged.
   */
  public static ApplianceDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      Resources resources, GetApplianceDeviceStateUseCase getApplianceDeviceStateUseCase,
      GetApplianceDisplayNameUseCase getApplianceDisplayNameUseCase,
      IsApplianceUpdateRequiredUseCase isApplianceUpdateRequiredUseCase,
      GetCookModeUseCase getCookModeUseCase, GetCookCavityInfoUseCase getCookCavityInfoUseCase,
      SetSmokeBoostAction setSmokeBoostAction,
      ProbeTargetTemperatureAction probeTargetTemperatureAction, SetTimerAction setTimerAction,
      GetCookTargetsInfoUseCase getCookTargetsInfoUseCase, SaveCsvFileUseCase saveCsvFileUseCase,
      GetActiveSessionSnapshotsUseCase getActiveSessionSnapshotsUseCase,
      ReloadActiveSessionHistoryUseCase reloadActiveSessionHistoryUseCase,
      ShutDownGrillAction shutDownGrillAction,
      SetTemperatureRangeAction setTemperatureRangeAction,
      ToggleKnobLightsAction toggleKnobLightsAction,
      CompanionSettingsRepository companionSettingsRepository,
      GetBluetoothStateAction getBluetoothStateAction, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper, RecipeRepository recipeRepository,
      GetAppliancePairingAction getAppliancePairingAction,
      GetHardwareErrorsUseCase getHardwareErrorsUseCase,
      ApplianceInfoRepository applianceInfoRepository,
      GetApplianceProbeCountUseCase getApplianceProbeCountUseCase, DispatcherProvider dispatcherProvider,
      ApplianceMetadataRepository applianceMetadataRepository,
      GetProbeTemperatureRangeUseCase getProbeTemperatureRangeUseCase,
      GetBurnerStatusUseCase getBurnerStatusUseCase, SetIRIntensityAction setIRIntensityAction,
      SetCookModeAction setCookModeAction, SendAnalyticsUseCase sendAnalyticsUseCase,
      CancelIgnitionRequestAction cancelIgnitionRequestAction,
      GetSimpleIntensityUseCase getSimpleIntensityUseCase, GetApplianceOtherCapabilitiesUseCase getApplianceOtherCapabilitiesUseCase,
      GetStopCookingCountdownUseCase getStopCookingCountdownUseCase) {
    // Neighbouring parameters here have distinct types, so the compiler rejects a swap in this
    // call, unlike a swap among the a_2 parameters of the constructor above.
    return new ApplianceDetailsViewModel(savedStateHandle, resources, getApplianceDeviceStateUseCase, getApplianceDisplayNameUseCase, isApplianceUpdateRequiredUseCase, getCookModeUseCase, getCookCavityInfoUseCase, setSmokeBoostAction, probeTargetTemperatureAction, setTimerAction, getCookTargetsInfoUseCase, saveCsvFileUseCase, getActiveSessionSnapshotsUseCase, reloadActiveSessionHistoryUseCase, shutDownGrillAction, setTemperatureRangeAction, toggleKnobLightsAction, companionSettingsRepository, getBluetoothStateAction, localeHelper, temperatureUnitHelper, recipeRepository, getAppliancePairingAction, getHardwareErrorsUseCase, applianceInfoRepository, getApplianceProbeCountUseCase, dispatcherProvider, applianceMetadataRepository, getProbeTemperatureRangeUseCase, getBurnerStatusUseCase, setIRIntensityAction, setCookModeAction, sendAnalyticsUseCase, cancelIgnitionRequestAction, getSimpleIntensityUseCase, getApplianceOtherCapabilitiesUseCase, getStopCookingCountdownUseCase);
  }
}
