/*
 * Provides the BleScanner from DomainModule.Companion.provideBleScanner, wrapped through d_2.d.
 * The module is consulted again on every get() call, because this class keeps no value of its own.
 */
package com.zensaro.companion.di;

import com.zensaro.ble.BleScanner;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_BleScanner$domain_releaseFactory implements b_2<BleScanner> {
  @Override
  public BleScanner get() {
    return provideBleScanner();
  }

  public static BleScanner provideBleScanner() {
    return d_2.d(DomainModule.Companion.provideBleScanner());
  }

  private static final class InstanceHolder {
    private static final DomainModule_Companion_BleScanner$domain_releaseFactory INSTANCE = new DomainModule_Companion_BleScanner$domain_releaseFactory();
  }
}
