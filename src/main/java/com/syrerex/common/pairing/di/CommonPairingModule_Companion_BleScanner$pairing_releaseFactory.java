/*
 * Supplies a BleScanner: get delegates to the static method, which asks
 * CommonPairingModule.Companion.provideBleScanner and passes the result through
 * Preconditions.checkNotNullFromProvides, which throws if the scanner is null.
 */
package com.syrerex.common.pairing.di;

import com.syrerex.ble.BleScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonPairingModule_Companion_BleScanner$pairing_releaseFactory implements Factory {
  @Override
  public BleScanner get() {
    return bleScanner$pairing_release();
  }

  /**
   * Nothing is cached here, so each call asks the Companion again.
   */
  public static BleScanner bleScanner$pairing_release() {
    return Preconditions.checkNotNullFromProvides(CommonPairingModule.Companion.provideBleScanner());
  }

  /**
   * Holds a single shared instance of this factory, created on first use.
   */
  private static final class InstanceHolder {
    static final CommonPairingModule_Companion_BleScanner$pairing_releaseFactory INSTANCE = new CommonPairingModule_Companion_BleScanner$pairing_releaseFactory();
  }
}
