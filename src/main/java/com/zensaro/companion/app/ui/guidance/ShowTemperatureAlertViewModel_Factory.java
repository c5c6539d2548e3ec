/*
 * Builds ShowTemperatureAlertViewModel objects from twelve stored a_2 sources. These include a
 * SavedStateHandle, settings and temperature unit helpers, cook target and pairing lookups, probe
 * target and temperature range actions, a probe count use case, a DispatcherProvider, a probe
 * temperature range use case, an update-required check and a display name use case. The
 * constructor only stores them. get() reads all twelve, casts each to its declared type and passes
 * them to newInstance, which calls the view model constructor in the same order.
 */
package com.zensaro.companion.app.ui.guidance;

import androidx.lifecycle.SavedStateHandle;

import com.zensaro.appliance.ota.IsApplianceUpdateRequiredUseCase;
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase;
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase;
import com.zensaro.companion.appliance.GetProbeTemperatureRangeUseCase;
import com.zensaro.companion.appliance.primitives.SetTemperatureRangeAction;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.primitives.ProbeTargetTemperatureAction;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class ShowTemperatureAlertViewModel_Factory implements b_2 {
  /**
   * These fields have no Provider suffix and match the newInstance parameter names exactly, so
   * each field maps to the parameter of the same name.
   */
  private final a_2 stateHandle;

  private final a_2 companionSettingsRepository;

  private final a_2 temperatureUnitHelper;

  private final a_2 getCookTargetsInfoUseCase;

  private final a_2 getAppliancePairingAction;

  private final a_2 probeTargetTemperatureAction;

  private final a_2 setTemperatureRangeAction;

  private final a_2 getApplianceProbeCountUseCase;

  /**
   * The DispatcherProvider is supplied through a source like every other dependency, so a caller
   * of newInstance can pass a different one.
   */
  private final a_2 dispatcherProvider;

  private final a_2 getProbeTemperatureRangeUseCase;

  private final a_2 isApplianceUpdateRequiredUseCase;

  private final a_2 getApplianceDisplayNameUseCase;

  /**
   * The twelve parameters are all typed a_2, so the compiler cannot catch a swap. The order must
   * match the casts in get() and the newInstance signature.
   */
  public ShowTemperatureAlertViewModel_Factory(a_2 stateHandle,
      a_2 companionSettingsRepository,
      a_2 temperatureUnitHelper,
      a_2 getCookTargetsInfoUseCase,
      a_2 getAppliancePairingAction,
      a_2 probeTargetTemperatureAction,
      a_2 setTemperatureRangeAction,
      a_2 getApplianceProbeCountUseCase,
      a_2 dispatcherProvider,
      a_2 getProbeTemperatureRangeUseCase,
      a_2 isApplianceUpdateRequiredUseCase,
      a_2 getApplianceDisplayNameUseCase) {
    this.stateHandle = stateHandle;
    this.companionSettingsRepository = companionSettingsRepository;
    this.temperatureUnitHelper = temperatureUnitHelper;
    this.getCookTargetsInfoUseCase = getCookTargetsInfoUseCase;
    this.getAppliancePairingAction = getAppliancePairingAction;
    this.probeTargetTemperatureAction = probeTargetTemperatureAction;
    this.setTemperatureRangeAction = setTemperatureRangeAction;
    this.getApplianceProbeCountUseCase = getApplianceProbeCountUseCase;
    this.dispatcherProvider = dispatcherProvider;
    this.getProbeTemperatureRangeUseCase = getProbeTemperatureRangeUseCase;
    this.isApplianceUpdateRequiredUseCase = isApplianceUpdateRequiredUseCase;
    this.getApplianceDisplayNameUseCase = getApplianceDisplayNameUseCase;
  }

  @Override
  public ShowTemperatureAlertViewModel get() {
    // Each call reads all twelve sources left to right and builds a new view model. If a source
    // returns the wrong type, for example the ninth not returning a DispatcherProvider, the cast
    // throws ClassCastException and no view model is created.
    return newInstance((SavedStateHandle) stateHandle.get(), (CompanionSettingsRepository) companionSettingsRepository.get(), (TemperatureUnitHelper) temperatureUnitHelper.get(), (GetCookTargetsInfoUseCase) getCookTargetsInfoUseCase.get(), (GetAppliancePairingAction) getAppliancePairingAction.get(), (ProbeTargetTemperatureAction) probeTargetTemperatureAction.get(), (SetTemperatureRangeAction) setTemperatureRangeAction.get(), (GetApplianceProbeCountUseCase) getApplianceProbeCountUseCase.get(), (DispatcherProvider) dispatcherProvider.get(), (GetProbeTemperatureRangeUseCase) getProbeTemperatureRangeUseCase.get(), (IsApplianceUpdateRequiredUseCase) isApplianceUpdateRequiredUseCase.get(), (GetApplianceDisplayNameUseCase) getApplianceDisplayNameUseCase.get());
  }

  public static ShowTemperatureAlertViewModel newInstance(SavedStateHandle stateHandle,
      CompanionSettingsRepository companionSettingsRepository,
      TemperatureUnitHelper temperatureUnitHelper,
      GetCookTargetsInfoUseCase getCookTargetsInfoUseCase,
      GetAppliancePairingAction getAppliancePairingAction,
      ProbeTargetTemperatureAction probeTargetTemperatureAction,
      SetTemperatureRangeAction setTemperatureRangeAction,
      GetApplianceProbeCountUseCase getApplianceProbeCountUseCase,
      DispatcherProvider dispatcherProvider,
      GetProbeTemperatureRangeUseCase getProbeTemperatureRangeUseCase,
      IsApplianceUpdateRequiredUseCase isApplianceUpdateRequiredUseCase,
      GetApplianceDisplayNameUseCase getApplianceDisplayNameUseCase) {
    // The arguments reach the constructor unchanged, with no null checks in this class.
    return new ShowTemperatureAlertViewModel(stateHandle, companionSettingsRepository, temperatureUnitHelper, getCookTargetsInfoUseCase, getAppliancePairingAction, probeTargetTemperatureAction, setTemperatureRangeAction, getApplianceProbeCountUseCase, dispatcherProvider, getProbeTemperatureRangeUseCase, isApplianceUpdateRequiredUseCase, getApplianceDisplayNameUseCase);
  }
}
