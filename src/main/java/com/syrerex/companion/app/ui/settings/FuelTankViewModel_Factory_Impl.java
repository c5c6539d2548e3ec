/*
 * Adapts FuelTankViewModel_Factory to FuelTankViewModel.Factory: create forwards the appliance id
 * to the delegate's get, which builds the view model.
 */
package com.syrerex.companion.app.ui.settings;

public final class FuelTankViewModel_Factory_Impl implements FuelTankViewModel.Factory {
  private final FuelTankViewModel_Factory delegateFactory;

  FuelTankViewModel_Factory_Impl(FuelTankViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FuelTankViewModel create(String applianceId) {
    return delegateFactory.get(applianceId);
  }
}
