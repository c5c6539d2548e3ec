/*
 * Supplies an HttpLoggingInterceptor by resolving an HttpLoggingInterceptor.Logger on each get()
 * and passing it to SdkLoggingModule.createDefaultLoggingInterceptor. Both this factory and
 * SdkLoggingModule_ProvideDefaultLoggingInterceptorFactory yield the same type, so changing either
 * one means checking which of them each injection site receives.
 */
package com.zensaro.sdk.cloud.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class SdkLoggingModule_ProvideLessLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final SdkLoggingModule module;

  private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public SdkLoggingModule_ProvideLessLoggingInterceptorFactory(SdkLoggingModule module,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return lessLoggingInterceptor(module, loggerProvider.get());
  }

  public static SdkLoggingModule_ProvideLessLoggingInterceptorFactory create(
      SdkLoggingModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new SdkLoggingModule_ProvideLessLoggingInterceptorFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor lessLoggingInterceptor(SdkLoggingModule instance,
      HttpLoggingInterceptor.Logger logger) {
    // A null from createDefaultLoggingInterceptor throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createDefaultLoggingInterceptor(logger));
  }
}
