/*
 * Supplies a BleConnectionRepository by calling
 * DomainModule.Companion.provideBleConnectionRepository and passing the result through d_2.d.
 * get() delegates to the static method so that both entry points return the same kind of value.
 */
package com.zensaro.companion.di;

import com.zensaro.sdk.cloud.BleConnectionRepository;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_BleConnectionRepository$domain_releaseFactory implements b_2<BleConnectionRepository> {
  @Override
  public BleConnectionRepository get() {
    return provideBleConnectionRepository();
  }

  public static BleConnectionRepository provideBleConnectionRepository() {
    return d_2.d(DomainModule.Companion.provideBleConnectionRepository());
  }

  private static final class InstanceHolder {
    private static final DomainModule_Companion_BleConnectionRepository$domain_releaseFactory INSTANCE = new DomainModule_Companion_BleConnectionRepository$domain_releaseFactory();
  }
}
