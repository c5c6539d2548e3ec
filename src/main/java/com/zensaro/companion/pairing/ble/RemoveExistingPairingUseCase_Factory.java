/*
 * Factory for RemoveExistingPairingUseCase, which needs no dependencies, so get() and newInstance
 * both just call its no-argument constructor.
 */
package com.zensaro.companion.pairing.ble;

import di.Factory;

public final class RemoveExistingPairingUseCase_Factory implements Factory<RemoveExistingPairingUseCase> {
  @Override
  public RemoveExistingPairingUseCase get() {
    return newInstance();
  }

  public static RemoveExistingPairingUseCase newInstance() {
    return new RemoveExistingPairingUseCase();
  }

  /**
   * Holds one factory, created when this holder class is first initialized.
   */
  private static final class InstanceHolder {
    private static final RemoveExistingPairingUseCase_Factory INSTANCE = new RemoveExistingPairingUseCase_Factory();
  }
}
