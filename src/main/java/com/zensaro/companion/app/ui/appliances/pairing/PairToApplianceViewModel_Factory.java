/*
 * Builds PairToApplianceViewModel objects from six stored a_2 sources. The constructor only stores
 * the sources and reads none of them. get() asks each source for its current value, casts each
 * value to its expected type and passes all six to newInstance. newInstance can also be called
 * directly with ready objects, which skips the stored sources altogether.
 */
package com.zensaro.companion.app.ui.appliances.pairing;

import com.zensaro.companion.appliance.GetApplianceOverallConnectivityUseCase;
import com.zensaro.companion.appliance.SetApplianceTemperatureUnitAction;
import com.zensaro.companion.pairing.ble.PairToApplianceUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.cook.GetApplianceStatusUseCase;
import com.zensaro.model.TemperatureUnitHelper;

import mt.a_2;

import xq.b_2;

public final class PairToApplianceViewModel_Factory implements b_2 {
  /**
   * Each field is final and set once in the constructor, so one factory always reads the same six
   * sources.
   */
  private final a_2 pairToApplianceUseCase;

  private final a_2 companionSettingsRepository;

  private final a_2 temperatureUnitHelper;

  private final a_2 getApplianceOverallConnectivityUseCase;

  private final a_2 getApplianceStatusUseCase;

  private final a_2 setApplianceTemperatureUnitAction;

  public PairToApplianceViewModel_Factory(a_2 pairToApplianceUseCase,
      a_2 companionSettingsRepository,
      a_2 temperatureUnitHelper,
      a_2 getApplianceOverallConnectivityUseCase,
      a_2 getApplianceStatusUseCase,
      a_2 setApplianceTemperatureUnitAction) {
    this.pairToApplianceUseCase = pairToApplianceUseCase;
    this.companionSettingsRepository = companionSettingsRepository;
    this.temperatureUnitHelper = temperatureUnitHelper;
    this.getApplianceOverallConnectivityUseCase = getApplianceOverallConnectivityUseCase;
    this.getApplianceStatusUseCase = getApplianceStatusUseCase;
    this.setApplianceTemperatureUnitAction = setApplianceTemperatureUnitAction;
  }

  @Override
  public PairToApplianceViewModel get() {
    // Every call reads all six sources again, so each call yields a new view model built from what
    // the sources return at that moment. If a source returns a value of the wrong type, the cast
    // throws ClassCastException before any view model exists. The casts must stay in newInstance's
    // parameter order, because several parameters share no common type.
    return newInstance((PairToApplianceUseCase) pairToApplianceUseCase.get(), (CompanionSettingsRepository) companionSettingsRepository.get(), (TemperatureUnitHelper) temperatureUnitHelper.get(), (GetApplianceOverallConnectivityUseCase) getApplianceOverallConnectivityUseCase.get(), (GetApplianceStatusUseCase) getApplianceStatusUseCase.get(), (SetApplianceTemperatureUnitAction) setApplianceTemperatureUnitAction.get());
  }

  public static PairToApplianceViewModel newInstance(PairToApplianceUseCase pairToApplianceUseCase,
      CompanionSettingsRepository companionSettingsRepository,
      TemperatureUnitHelper temperatureUnitHelper,
      GetApplianceOverallConnectivityUseCase getApplianceOverallConnectivityUseCase,
      GetApplianceStatusUseCase getApplianceStatusUseCase,
      SetApplianceTemperatureUnitAction setApplianceTemperatureUnitAction) {
    // The arguments go to the constructor unchanged and in the same order, with no null checks
    // here.
    return new PairToApplianceViewModel(pairToApplianceUseCase, companionSettingsRepository, temperatureUnitHelper, getApplianceOverallConnectivityUseCase, getApplianceStatusUseCase, setApplianceTemperatureUnitAction);
  }
}
