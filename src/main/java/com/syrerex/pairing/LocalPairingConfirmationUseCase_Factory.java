/*
 * Supplies LocalPairingConfirmationUseCase objects through Dagger's Factory interface; the use
 * case has a no-argument constructor, so every get call returns a freshly made instance.
 */
package com.syrerex.pairing;

import dagger.internal.Factory;

public final class LocalPairingConfirmationUseCase_Factory implements Factory<LocalPairingConfirmationUseCase> {
  @Override
  public LocalPairingConfirmationUseCase get() {
    return newInstance();
  }

  public static LocalPairingConfirmationUseCase newInstance() {
    return new LocalPairingConfirmationUseCase();
  }

  private static final class InstanceHolder {
    static final LocalPairingConfirmationUseCase_Factory INSTANCE = new LocalPairingConfirmationUseCase_Factory();
  }
}
