/*
 * Creates GetApplianceWifiMacAddressAction instances with no dependencies; get() forwards to
 * newInstance, which calls the constructor, so no two calls return the same object.
 */
package com.zensaro.companion.appliance.wifi;

import xq.b_2;

public final class GetApplianceWifiMacAddressAction_Factory implements b_2 {
  @Override
  public GetApplianceWifiMacAddressAction get() {
    return newInstance();
  }

  public static GetApplianceWifiMacAddressAction newInstance() {
    return new GetApplianceWifiMacAddressAction();
  }

  private static final class InstanceHolder {
    private static final GetApplianceWifiMacAddressAction_Factory INSTANCE = new GetApplianceWifiMacAddressAction_Factory();
  }
}
