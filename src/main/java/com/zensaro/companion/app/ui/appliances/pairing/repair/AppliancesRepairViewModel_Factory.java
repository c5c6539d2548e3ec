/*
 * Builds AppliancesRepairViewModel objects from two stored a_2 sources. The constructor only
 * stores them. Each get() reads both sources, casts the values to GetPairingRequiredUseCase and
 * RemoveExistingPairingUseCase, and passes them to newInstance, which calls the constructor in
 * that order.
 */
package com.zensaro.companion.app.ui.appliances.pairing.repair;

import com.zensaro.companion.appliance.GetPairingRequiredUseCase;
import com.zensaro.companion.pairing.ble.RemoveExistingPairingUseCase;

import mt.a_2;

import xq.b_2;

public final class AppliancesRepairViewModel_Factory implements b_2 {
  private final a_2 getPairingRequiredUseCase;

  private final a_2 removeExistingPairingUseCase;

  public AppliancesRepairViewModel_Factory(a_2 getPairingRequiredUseCase,
      a_2 removeExistingPairingUseCase) {
    this.getPairingRequiredUseCase = getPairingRequiredUseCase;
    this.removeExistingPairingUseCase = removeExistingPairingUseCase;
  }

  @Override
  public AppliancesRepairViewModel get() {
    // If either source returns another type, the cast throws ClassCastException and no view model
    // is built.
    return newInstance((GetPairingRequiredUseCase) getPairingRequiredUseCase.get(), (RemoveExistingPairingUseCase) removeExistingPairingUseCase.get());
  }

  public static AppliancesRepairViewModel newInstance(
      GetPairingRequiredUseCase getPairingRequiredUseCase,
      RemoveExistingPairingUseCase removeExistingPairingUseCase) {
    return new AppliancesRepairViewModel(getPairingRequiredUseCase, removeExistingPairingUseCase);
  }
}
