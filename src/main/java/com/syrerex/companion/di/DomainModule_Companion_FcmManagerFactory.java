/*
 * Supplies FcmManager to Dagger from DomainModule.Companion.provideFcmManager(), checked non-null
 * by checkNotNullFromProvides; get() and the static fcmManager() take the same path.
 */
package com.syrerex.companion.di;

import com.syrerex.sdk.cloud.FcmManager;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DomainModule_Companion_FcmManagerFactory implements Factory<FcmManager> {
  @Override
  public FcmManager get() {
    return fcmManager();
  }

  public static FcmManager fcmManager() {
    return Preconditions.checkNotNullFromProvides(DomainModule.Companion.provideFcmManager());
  }

  private static final class InstanceHolder {
    static final DomainModule_Companion_FcmManagerFactory INSTANCE = new DomainModule_Companion_FcmManagerFactory();
  }
}
