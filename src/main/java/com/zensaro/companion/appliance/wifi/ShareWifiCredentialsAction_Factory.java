/*
 * Creates ShareWifiCredentialsAction through its no-argument constructor, with get() delegating to
 * newInstance so that each request receives its own new instance.
 */
package com.zensaro.companion.appliance.wifi;

import xq.b_2;

public final class ShareWifiCredentialsAction_Factory implements b_2 {
  @Override
  public ShareWifiCredentialsAction get() {
    return newInstance();
  }

  public static ShareWifiCredentialsAction newInstance() {
    return new ShareWifiCredentialsAction();
  }

  private static final class InstanceHolder {
    private static final ShareWifiCredentialsAction_Factory INSTANCE = new ShareWifiCredentialsAction_Factory();
  }
}
