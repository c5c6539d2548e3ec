/*
 * Supplies GetApplianceWifiMacAddressAction to Dagger; the action needs no dependencies, so both
 * get() and the static newInstance() make a new instance through its no-argument constructor.
 */
package com.syrerex.companion.appliance.wifi;

import dagger.internal.Factory;

public final class GetApplianceWifiMacAddressAction_Factory implements Factory<GetApplianceWifiMacAddressAction> {
  @Override
  public GetApplianceWifiMacAddressAction get() {
    return newInstance();
  }

  public static GetApplianceWifiMacAddressAction newInstance() {
    return new GetApplianceWifiMacAddressAction();
  }

  private static final class InstanceHolder {
    static final GetApplianceWifiMacAddressAction_Factory INSTANCE = new GetApplianceWifiMacAddressAction_Factory();
  }
}
