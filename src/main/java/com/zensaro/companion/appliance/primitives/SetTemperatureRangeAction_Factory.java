/*
 * Builds SetTemperatureRangeAction objects for the b_2 contract, and each get() returns a new
 * instance because the action takes no constructor arguments.
 */
package com.zensaro.companion.appliance.primitives;

import xq.b_2;

public final class SetTemperatureRangeAction_Factory implements b_2<SetTemperatureRangeAction> {
  @Override
  public SetTemperatureRangeAction get() {
    return newInstance();
  }

  public static SetTemperatureRangeAction newInstance() {
    return new SetTemperatureRangeAction();
  }

  private static final class InstanceHolder {
    private static final SetTemperatureRangeAction_Factory INSTANCE = new SetTemperatureRangeAction_Factory();
  }
}
