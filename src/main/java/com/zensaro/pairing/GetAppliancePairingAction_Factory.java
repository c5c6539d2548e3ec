/*
 * Supplies GetAppliancePairingAction through Dagger's Factory interface. It takes no dependencies,
 * and every get() call returns a new action from newInstance.
 */
package com.zensaro.pairing;

import dagger.internal.Factory;

public final class GetAppliancePairingAction_Factory implements Factory<GetAppliancePairingAction> {
  @Override
  public GetAppliancePairingAction get() {
    return newInstance();
  }

  public static GetAppliancePairingAction newInstance() {
    return new GetAppliancePairingAction();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final GetAppliancePairingAction_Factory INSTANCE = new GetAppliancePairingAction_Factory();
  }
}
