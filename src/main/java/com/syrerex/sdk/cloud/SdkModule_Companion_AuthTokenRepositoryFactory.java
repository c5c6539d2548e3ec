/*
 * Provides an AuthTokenRepository by calling SdkModule.Companion.authTokenRepository() and failing
 * fast if that returns null.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.rest.AuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_Companion_AuthTokenRepositoryFactory implements Factory<AuthTokenRepository> {
  @Override
  public AuthTokenRepository get() {
    return provideAuthTokenRepository();
  }

  public static AuthTokenRepository provideAuthTokenRepository() {
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.authTokenRepository());
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE only when InstanceHolder is first touched, and
   * class initialization is thread-safe, so a single shared factory exists without locking.
   */
  private static final class InstanceHolder {
    static final SdkModule_Companion_AuthTokenRepositoryFactory INSTANCE = new SdkModule_Companion_AuthTokenRepositoryFactory();
  }
}
