/*
 * Supplies a BleConnectionRepository through Dagger's Factory interface. get delegates to the
 * static method, which calls CommonPairingModule.Companion.provideConnectionRepository and passes
 * the result through Preconditions.checkNotNullFromProvides, so a null result throws instead of
 * being handed out.
 */
package com.syrerex.common.pairing.di;

import com.syrerex.sdk.cloud.BleConnectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory implements Factory {
  @Override
  public BleConnectionRepository get() {
    return bleConnectionRepository$pairing_release();
  }

  public static BleConnectionRepository bleConnectionRepository$pairing_release() {
    // Reads the repository from CommonPairingModule.Companion on every call.
    return Preconditions.checkNotNullFromProvides(CommonPairingModule.Companion.provideConnectionRepository());
  }

  /**
   * Holds a single shared instance of this factory, which is created only when this nested class
   * is first used.
   */
  private static final class InstanceHolder {
    static final CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory INSTANCE = new CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory();
  }
}
