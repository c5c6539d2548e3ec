/*
 * Exposes the AuthTokenRepository taken from SdkModule.Companion.getAuthTokenRepository(). get()
 * delegates to provideAuthTokenRepository, which passes that value through d_2.d and casts the
 * result back to AuthTokenRepository.
 */
package com.zensaro.sdk.cloud;

import com.zensaro.rest.AuthTokenRepository;

import xq.d_2;

import xq.b_2;

public final class SdkModule_Companion_AuthTokenRepositoryFactory implements b_2 {
  @Override
  public AuthTokenRepository get() {
    return provideAuthTokenRepository();
  }

  public static AuthTokenRepository provideAuthTokenRepository() {
    return (AuthTokenRepository) d_2.d(SdkModule.Companion.getAuthTokenRepository());
  }

  private static final class InstanceHolder {
    private static final SdkModule_Companion_AuthTokenRepositoryFactory INSTANCE = new SdkModule_Companion_AuthTokenRepositoryFactory();
  }
}
