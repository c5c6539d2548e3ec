package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.FcmManager;

import inject.EventQueue;
import inject.Factory;

public final class DomainModule_Companion_FcmManagerFactory implements Factory<FcmManager> {
  @Override
  public FcmManager get() {
    return provideFcmManager();
  }

  /**
   * Delegates on every call. This factory never caches the FcmManager it returns.
   */
  public static FcmManager provideFcmManager() {
    return EventQueue.checkNotNull(DomainModule.Companion.provideFcmManager());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_FcmManagerFactory INSTANCE = new DomainModule_Companion_FcmManagerFactory();
  }
}
