package com.syrerex.common.pairing.di;

import com.syrerex.ble.BleScanner;

import rz.c_2;
import rz.f_2;

public final class CommonPairingModule_Companion_BleScanner$pairing_releaseFactory implements c_2 {
  @Override
  public BleScanner get() {
    return provideBleScanner();
  }

  public static BleScanner provideBleScanner() {
    // Nothing is cached here: each call asks CommonPairingModule.Companion again, so callers get
    // whatever scanner it currently returns.
    return (BleScanner) f_2.d(CommonPairingModule.Companion.getBleScanner());
  }

  private static final class InstanceHolder {
    static final CommonPairingModule_Companion_BleScanner$pairing_releaseFactory INSTANCE = new CommonPairingModule_Companion_BleScanner$pairing_releaseFactory();
  }
}
