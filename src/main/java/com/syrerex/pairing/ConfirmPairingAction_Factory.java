/*
 * Supplies ConfirmPairingAction objects via Dagger's Factory interface; the action takes no
 * constructor arguments, so get simply returns a new one on every call.
 */
package com.syrerex.pairing;

import dagger.internal.Factory;

public final class ConfirmPairingAction_Factory implements Factory<ConfirmPairingAction> {
  @Override
  public ConfirmPairingAction get() {
    return newInstance();
  }

  public static ConfirmPairingAction newInstance() {
    return new ConfirmPairingAction();
  }

  private static final class InstanceHolder {
    static final ConfirmPairingAction_Factory INSTANCE = new ConfirmPairingAction_Factory();
  }
}
