/*
 * Builds ScanForAppliancesViewModel objects from two stored a_2 sources. The constructor stores
 * them without reading them. Each get() reads both sources, casts the values to
 * GetBluetoothStateAction and ScanForAppliancesUseCase, and passes them in that order to
 * newInstance.
 */
package com.zensaro.companion.app.ui.appliances.scan;

import com.zensaro.companion.pairing.ble.scanning.GetBluetoothStateAction;
import com.zensaro.companion.pairing.ble.scanning.ScanForAppliancesUseCase;

import mt.a_2;

import xq.b_2;

public final class ScanForAppliancesViewModel_Factory implements b_2 {
  private final a_2 getBluetoothStateAction;

  private final a_2 scanForAppliancesUseCase;

  public ScanForAppliancesViewModel_Factory(a_2 getBluetoothStateAction,
      a_2 scanForAppliancesUseCase) {
    this.getBluetoothStateAction = getBluetoothStateAction;
    this.scanForAppliancesUseCase = scanForAppliancesUseCase;
  }

  @Override
  public ScanForAppliancesViewModel get() {
    // Each call reads both sources afresh, so two calls can yield view models built from different
    // objects.
    return newInstance((GetBluetoothStateAction) getBluetoothStateAction.get(), (ScanForAppliancesUseCase) scanForAppliancesUseCase.get());
  }

  public static ScanForAppliancesViewModel newInstance(
      GetBluetoothStateAction getBluetoothStateAction,
      ScanForAppliancesUseCase scanForAppliancesUseCase) {
    return new ScanForAppliancesViewModel(getBluetoothStateAction, scanForAppliancesUseCase);
  }
}
