/*
 * Supplies CancelPairingAction through Dagger's Factory interface. It takes no dependencies, and
 * every get() call returns a new action from newInstance.
 */
package com.zensaro.pairing;

import dagger.internal.Factory;

public final class CancelPairingAction_Factory implements Factory<CancelPairingAction> {
  @Override
  public CancelPairingAction get() {
    return newInstance();
  }

  public static CancelPairingAction newInstance() {
    return new CancelPairingAction();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final CancelPairingAction_Factory INSTANCE = new CancelPairingAction_Factory();
  }
}
