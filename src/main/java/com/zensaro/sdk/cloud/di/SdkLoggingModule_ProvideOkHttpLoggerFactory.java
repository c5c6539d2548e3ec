/*
 * Supplies the HttpLoggingInterceptor.Logger made by SdkLoggingModule.createOkHttpLogger on the
 * module held since construction. This is the Logger type that both interceptor factories in this
 * package take as input.
 */
package com.zensaro.sdk.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class SdkLoggingModule_ProvideOkHttpLoggerFactory implements Factory<HttpLoggingInterceptor.Logger> {
  private final SdkLoggingModule module;

  public SdkLoggingModule_ProvideOkHttpLoggerFactory(SdkLoggingModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor.Logger get() {
    return okHttpLogger(module);
  }

  public static SdkLoggingModule_ProvideOkHttpLoggerFactory create(SdkLoggingModule module) {
    return new SdkLoggingModule_ProvideOkHttpLoggerFactory(module);
  }

  public static HttpLoggingInterceptor.Logger okHttpLogger(SdkLoggingModule instance) {
    // A null Logger throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpLogger());
  }
}
