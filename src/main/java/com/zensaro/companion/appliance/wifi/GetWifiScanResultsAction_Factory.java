/*
 * Builds GetWifiScanResultsAction without any dependencies, and get() simply forwards to
 * newInstance, which constructs a new action on each call.
 */
package com.zensaro.companion.appliance.wifi;

import xq.b_2;

public final class GetWifiScanResultsAction_Factory implements b_2 {
  @Override
  public GetWifiScanResultsAction get() {
    return newInstance();
  }

  public static GetWifiScanResultsAction newInstance() {
    return new GetWifiScanResultsAction();
  }

  private static final class InstanceHolder {
    private static final GetWifiScanResultsAction_Factory INSTANCE = new GetWifiScanResultsAction_Factory();
  }
}
