/*
 * Hands out the OkHttpClient built by SdkModule.Companion.authOkHttpClient(), passed through a
 * non-null check first.
 */
package com.syrerex.sdk.cloud;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_Companion_AuthOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return authOkHttpClient();
  }

  /**
   * Static, so a caller can get the client without a factory instance. A null from the module
   * raises a NullPointerException here.
   */
  public static OkHttpClient authOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.authOkHttpClient());
  }

  private static final class InstanceHolder {
    static final SdkModule_Companion_AuthOkHttpClientFactory INSTANCE = new SdkModule_Companion_AuthOkHttpClientFactory();
  }
}
