package com.syrerex.common.pairing.di;

import com.syrerex.sdk.cloud.BleConnectionRepository;

import rz.c_2;
import rz.f_2;

public final class CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory implements c_2 {
  @Override
  public BleConnectionRepository get() {
    return provideBleConnectionRepository();
  }

  public static BleConnectionRepository provideBleConnectionRepository() {
    // Reads the repository from CommonPairingModule.Companion on every call; the cast throws
    // ClassCastException if the result is another type.
    return (BleConnectionRepository) f_2.d(CommonPairingModule.Companion.getConnectionRepository());
  }

  private static final class InstanceHolder {
    static final CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory INSTANCE = new CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory();
  }
}
