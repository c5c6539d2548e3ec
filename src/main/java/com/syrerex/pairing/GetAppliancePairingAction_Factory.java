/*
 * Gives out GetAppliancePairingAction objects for Dagger's Factory contract; nothing is injected,
 * and each get call goes through newInstance to create a separate action.
 */
package com.syrerex.pairing;

import dagger.internal.Factory;

public final class GetAppliancePairingAction_Factory implements Factory<GetAppliancePairingAction> {
  @Override
  public GetAppliancePairingAction get() {
    return newInstance();
  }

  public static GetAppliancePairingAction newInstance() {
    return new GetAppliancePairingAction();
  }

  private static final class InstanceHolder {
    static final GetAppliancePairingAction_Factory INSTANCE = new GetAppliancePairingAction_Factory();
  }
}
