/*
 * Supplies ConfirmPairingAction through Dagger's Factory interface. It takes no dependencies, and
 * every get() call returns a new action from newInstance.
 */
package com.zensaro.pairing;

import dagger.internal.Factory;

public final class ConfirmPairingAction_Factory implements Factory<ConfirmPairingAction> {
  @Override
  public ConfirmPairingAction get() {
    return newInstance();
  }

  public static ConfirmPairingAction newInstance() {
    return new ConfirmPairingAction();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final ConfirmPairingAction_Factory INSTANCE = new ConfirmPairingAction_Factory();
  }
}
