/*
 * Supplies an OkHttp HttpLoggingInterceptor by resolving an HttpLoggingInterceptor.Logger on each
 * get() and passing it to SdkLoggingModule.createLoggingInterceptor. The sibling factory with Less
 * in its name calls createDefaultLoggingInterceptor instead, so the two build interceptors through
 * different module methods from the same Logger type.
 */
package com.zensaro.sdk.cloud.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class SdkLoggingModule_ProvideDefaultLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final SdkLoggingModule module;

  /**
   * Looked up per get(); SdkLoggingModule_ProvideOkHttpLoggerFactory supplies this type from
   * createOkHttpLogger.
   */
  private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public SdkLoggingModule_ProvideDefaultLoggingInterceptorFactory(SdkLoggingModule module,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return defaultLoggingInterceptor(module, loggerProvider.get());
  }

  public static SdkLoggingModule_ProvideDefaultLoggingInterceptorFactory create(
      SdkLoggingModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new SdkLoggingModule_ProvideDefaultLoggingInterceptorFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor defaultLoggingInterceptor(SdkLoggingModule instance,
      HttpLoggingInterceptor.Logger logger) {
    // A null interceptor throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createLoggingInterceptor(logger));
  }
}
