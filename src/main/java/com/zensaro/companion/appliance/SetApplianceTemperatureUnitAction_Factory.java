/*
 * Supplies SetApplianceTemperatureUnitAction objects to Dagger: get resolves a DispatcherProvider
 * through the stored provider and hands it to newInstance, which invokes the constructor.
 */
package com.zensaro.companion.appliance;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetApplianceTemperatureUnitAction_Factory implements Factory<SetApplianceTemperatureUnitAction> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public SetApplianceTemperatureUnitAction_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetApplianceTemperatureUnitAction get() {
    return newInstance(dispatcherProvider.get());
  }

  /**
   * Static, so callers can also build the action directly from a DispatcherProvider they already
   * hold, without a Provider.
   */
  public static SetApplianceTemperatureUnitAction newInstance(DispatcherProvider dispatcherProvider) {
    return new SetApplianceTemperatureUnitAction(dispatcherProvider);
  }
}
