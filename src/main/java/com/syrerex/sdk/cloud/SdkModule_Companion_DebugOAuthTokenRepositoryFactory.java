/*
 * Provides a DebugOAuthTokenRepository through SdkModule.Companion.debugOAuthTokenRepository().
 * get() delegates to the static method, so the null check sits in one place.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.rest.DebugOAuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_Companion_DebugOAuthTokenRepositoryFactory implements Factory<DebugOAuthTokenRepository> {
  @Override
  public DebugOAuthTokenRepository get() {
    return provideDebugOAuthTokenRepository();
  }

  public static DebugOAuthTokenRepository provideDebugOAuthTokenRepository() {
    // A null return from the module method becomes a NullPointerException here, not later inside a
    // consumer.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.debugOAuthTokenRepository());
  }

  private static final class InstanceHolder {
    static final SdkModule_Companion_DebugOAuthTokenRepositoryFactory INSTANCE = new SdkModule_Companion_DebugOAuthTokenRepositoryFactory();
  }
}
