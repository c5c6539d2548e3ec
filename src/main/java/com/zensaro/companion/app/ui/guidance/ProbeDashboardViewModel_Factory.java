/*
 * Builds ProbeDashboardViewModel objects from ten stored a_2 sources. The first source supplies an
 * androidx SavedStateHandle, and the rest supply device state, pairing, cavity and target info,
 * settings, the temperature unit helper, session snapshots, probe count and session history
 * reload. The constructor only stores the sources. get() reads all ten, casts them in a fixed
 * order and passes them to newInstance, which calls the view model constructor with the same
 * order.
 */
package com.zensaro.companion.app.ui.guidance;

import androidx.lifecycle.SavedStateHandle;

import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase;
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase;
import com.zensaro.companion.appliance.cook.ReloadActiveSessionHistoryUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetCookCavityInfoUseCase;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetAppliancePairingAction;

import mt.a_2;

import xq.b_2;

public final class ProbeDashboardViewModel_Factory implements b_2 {
  /**
   * The SavedStateHandle is read like every other dependency, once per get() call. The view model
   * receives whatever handle this source returns at that moment.
   */
  private final a_2 stateHandleProvider;

  private final a_2 getApplianceDeviceStateUseCaseProvider;

  private final a_2 getAppliancePairingActionProvider;

  private final a_2 getCookCavityInfoUseCaseProvider;

  private final a_2 getCookTargetsInfoUseCaseProvider;

  private final a_2 companionSettingsRepositoryProvider;

  private final a_2 temperatureUnitHelperProvider;

  private final a_2 getActiveSessionSnapshotsUseCaseProvider;

  private final a_2 getApplianceProbeCountUseCaseProvider;

  private final a_2 reloadActiveSessionHistoryUseCaseProvider;

  /**
   * The state handle must stay first here, in newInstance and in the constructor call, because
   * get() passes arguments by position only.
   */
  public ProbeDashboardViewModel_Factory(a_2 stateHandleProvider,
      a_2 getApplianceDeviceStateUseCaseProvider,
      a_2 getAppliancePairingActionProvider,
      a_2 getCookCavityInfoUseCaseProvider,
      a_2 getCookTargetsInfoUseCaseProvider,
      a_2 companionSettingsRepositoryProvider,
      a_2 temperatureUnitHelperProvider,
      a_2 getActiveSessionSnapshotsUseCaseProvider,
      a_2 getApplianceProbeCountUseCaseProvider,
      a_2 reloadActiveSessionHistoryUseCaseProvider) {
    this.stateHandleProvider = stateHandleProvider;
    this.getApplianceDeviceStateUseCaseProvider = getApplianceDeviceStateUseCaseProvider;
    this.getAppliancePairingActionProvider = getAppliancePairingActionProvider;
    this.getCookCavityInfoUseCaseProvider = getCookCavityInfoUseCaseProvider;
    this.getCookTargetsInfoUseCaseProvider = getCookTargetsInfoUseCaseProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.getActiveSessionSnapshotsUseCaseProvider = getActiveSessionSnapshotsUseCaseProvider;
    this.getApplianceProbeCountUseCaseProvider = getApplianceProbeCountUseCaseProvider;
    this.reloadActiveSessionHistoryUseCaseProvider = reloadActiveSessionHistoryUseCaseProvider;
  }

  @Override
  public ProbeDashboardViewModel get() {
    // Each call reads the ten sources left to right and casts each value. A wrong type from any
    // source throws ClassCastException before the view model exists, after earlier sources have
    // already been read.
    return newInstance((SavedStateHandle) stateHandleProvider.get(), (GetApplianceDeviceStateUseCase) getApplianceDeviceStateUseCaseProvider.get(), (GetAppliancePairingAction) getAppliancePairingActionProvider.get(), (GetCookCavityInfoUseCase) getCookCavityInfoUseCaseProvider.get(), (GetCookTargetsInfoUseCase) getCookTargetsInfoUseCaseProvider.get(), (CompanionSettingsRepository) companionSettingsRepositoryProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (GetActiveSessionSnapshotsUseCase) getActiveSessionSnapshotsUseCaseProvider.get(), (GetApplianceProbeCountUseCase) getApplianceProbeCountUseCaseProvider.get(), (ReloadActiveSessionHistoryUseCase) reloadActiveSessionHistoryUseCaseProvider.get());
  }

  public static ProbeDashboardViewModel newInstance(SavedStateHandle stateHandle,
      GetApplianceDeviceStateUseCase getApplianceDeviceStateUseCase,
      GetAppliancePairingAction getAppliancePairingAction,
      GetCookCavityInfoUseCase getCookCavityInfoUseCase,
      GetCookTargetsInfoUseCase getCookTargetsInfoUseCase,
      CompanionSettingsRepository companionSettingsRepository,
      TemperatureUnitHelper temperatureUnitHelper,
      GetActiveSessionSnapshotsUseCase getActiveSessionSnapshotsUseCase,
      GetApplianceProbeCountUseCase getApplianceProbeCountUseCase,
      ReloadActiveSessionHistoryUseCase reloadActiveSessionHistoryUseCase) {
    // The ten arguments are handed over unchanged, so a caller of newInstance must supply them in
    // exactly this order.
    return new ProbeDashboardViewModel(stateHandle, getApplianceDeviceStateUseCase, getAppliancePairingAction, getCookCavityInfoUseCase, getCookTargetsInfoUseCase, companionSettingsRepository, temperatureUnitHelper, getActiveSessionSnapshotsUseCase, getApplianceProbeCountUseCase, reloadActiveSessionHistoryUseCase);
  }
}
