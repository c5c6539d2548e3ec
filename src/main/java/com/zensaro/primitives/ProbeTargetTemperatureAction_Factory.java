/*
 * Supplies ProbeTargetTemperatureAction through Dagger's Factory interface. It needs no
 * dependencies, so each get() call returns a new action built by newInstance.
 */
package com.zensaro.primitives;

import dagger.internal.Factory;

public final class ProbeTargetTemperatureAction_Factory implements Factory<ProbeTargetTemperatureAction> {
  @Override
  public ProbeTargetTemperatureAction get() {
    return newInstance();
  }

  public static ProbeTargetTemperatureAction newInstance() {
    return new ProbeTargetTemperatureAction();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final ProbeTargetTemperatureAction_Factory INSTANCE = new ProbeTargetTemperatureAction_Factory();
  }
}
