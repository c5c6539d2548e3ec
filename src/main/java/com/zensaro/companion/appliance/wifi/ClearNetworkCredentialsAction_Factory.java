/*
 * Produces ClearNetworkCredentialsAction objects with the no-argument constructor; get() and the
 * static newInstance share that single path, and each call creates a new action.
 */
package com.zensaro.companion.appliance.wifi;

import xq.b_2;

public final class ClearNetworkCredentialsAction_Factory implements b_2 {
  @Override
  public ClearNetworkCredentialsAction get() {
    return newInstance();
  }

  public static ClearNetworkCredentialsAction newInstance() {
    return new ClearNetworkCredentialsAction();
  }

  private static final class InstanceHolder {
    private static final ClearNetworkCredentialsAction_Factory INSTANCE = new ClearNetworkCredentialsAction_Factory();
  }
}
