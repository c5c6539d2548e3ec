/*
 * Builds RemoveExistingPairingUseCase, which takes no dependencies, so get() and newInstance both
 * just call its no-argument constructor.
 */
package com.syrerex.companion.pairing.ble;

import dagger.internal.Factory;

public final class RemoveExistingPairingUseCase_Factory implements Factory<RemoveExistingPairingUseCase> {
  @Override
  public RemoveExistingPairingUseCase get() {
    return newInstance();
  }

  public static RemoveExistingPairingUseCase newInstance() {
    return new RemoveExistingPairingUseCase();
  }

  private static final class InstanceHolder {
    /**
     * Created once, on first access to InstanceHolder, through the JVM's class initialization.
     */
    static final RemoveExistingPairingUseCase_Factory INSTANCE = new RemoveExistingPairingUseCase_Factory();
  }
}
