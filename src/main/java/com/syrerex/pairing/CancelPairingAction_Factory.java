/*
 * Supplies CancelPairingAction objects through Dagger's Factory interface; with no dependencies,
 * each get call returns a new no-argument instance.
 */
package com.syrerex.pairing;

import dagger.internal.Factory;

public final class CancelPairingAction_Factory implements Factory<CancelPairingAction> {
  @Override
  public CancelPairingAction get() {
    return newInstance();
  }

  public static CancelPairingAction newInstance() {
    return new CancelPairingAction();
  }

  private static final class InstanceHolder {
    static final CancelPairingAction_Factory INSTANCE = new CancelPairingAction_Factory();
  }
}
