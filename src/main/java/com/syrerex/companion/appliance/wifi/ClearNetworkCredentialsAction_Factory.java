/*
 * Supplies ClearNetworkCredentialsAction to Dagger; with no dependencies to resolve, get() simply
 * calls newInstance(), which builds a new action each time it is invoked.
 */
package com.syrerex.companion.appliance.wifi;

import dagger.internal.Factory;

public final class ClearNetworkCredentialsAction_Factory implements Factory<ClearNetworkCredentialsAction> {
  @Override
  public ClearNetworkCredentialsAction get() {
    return newInstance();
  }

  public static ClearNetworkCredentialsAction newInstance() {
    return new ClearNetworkCredentialsAction();
  }

  private static final class InstanceHolder {
    static final ClearNetworkCredentialsAction_Factory INSTANCE = new ClearNetworkCredentialsAction_Factory();
  }
}
