/*
 * Combines two Interceptor bindings, an HTTP log interceptor and a curl interceptor, into one
 * OkHttpLogInterceptors value through HttpModule.Companion. Both providers have the same
 * Interceptor type, so only the field holding each one tells them apart. loggingInterceptors must
 * keep the order: HTTP log first, curl second.
 */
package com.syrerex.di;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HttpModule_Companion_LoggingInterceptorsFactory implements Factory<OkHttpLogInterceptors> {
  private final Provider<Interceptor> httpLogInterceptorProvider;

  private final Provider<Interceptor> curlInterceptorProvider;

  private HttpModule_Companion_LoggingInterceptorsFactory(
      Provider<Interceptor> httpLogInterceptorProvider,
      Provider<Interceptor> curlInterceptorProvider) {
    this.httpLogInterceptorProvider = httpLogInterceptorProvider;
    this.curlInterceptorProvider = curlInterceptorProvider;
  }

  @Override
  public OkHttpLogInterceptors get() {
    // Swapping these two calls would still compile, since both return Interceptor, but it would
    // put each interceptor in the other's slot.
    return loggingInterceptors(httpLogInterceptorProvider.get(), curlInterceptorProvider.get());
  }

  public static OkHttpLogInterceptors loggingInterceptors(Interceptor httpLogInterceptor,
      Interceptor curlInterceptor) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.loggingInterceptors(httpLogInterceptor, curlInterceptor));
  }
}
