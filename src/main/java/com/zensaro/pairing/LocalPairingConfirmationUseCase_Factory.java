/*
 * Supplies LocalPairingConfirmationUseCase through Dagger's Factory interface. It takes no
 * dependencies, and every get() call returns a new use case built by newInstance.
 */
package com.zensaro.pairing;

import dagger.internal.Factory;

public final class LocalPairingConfirmationUseCase_Factory implements Factory<LocalPairingConfirmationUseCase> {
  @Override
  public LocalPairingConfirmationUseCase get() {
    return newInstance();
  }

  public static LocalPairingConfirmationUseCase newInstance() {
    return new LocalPairingConfirmationUseCase();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final LocalPairingConfirmationUseCase_Factory INSTANCE = new LocalPairingConfirmationUseCase_Factory();
  }
}
