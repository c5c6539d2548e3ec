/*
 * Returns the FcmManager from DomainModule.Companion.provideFcmManager, run through d_2.d, and the
 * module is invoked again for each get() call.
 */
package com.zensaro.companion.di;

import com.zensaro.sdk.cloud.FcmManager;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_FcmManagerFactory implements b_2<FcmManager> {
  @Override
  public FcmManager get() {
    return provideFcmManager();
  }

  public static FcmManager provideFcmManager() {
    return d_2.d(DomainModule.Companion.provideFcmManager());
  }

  private static final class InstanceHolder {
    private static final DomainModule_Companion_FcmManagerFactory INSTANCE = new DomainModule_Companion_FcmManagerFactory();
  }
}
