/*
 * Supplies SetGlobalTankWeights through Dagger's Factory interface. It has no dependencies, so
 * get() and newInstance both return a newly constructed object.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

public final class SetGlobalTankWeights_Factory implements Factory<SetGlobalTankWeights> {
  @Override
  public SetGlobalTankWeights get() {
    return newInstance();
  }

  public static SetGlobalTankWeights newInstance() {
    return new SetGlobalTankWeights();
  }

  private static final class InstanceHolder {
    private static final SetGlobalTankWeights_Factory INSTANCE = new SetGlobalTankWeights_Factory();
  }
}
