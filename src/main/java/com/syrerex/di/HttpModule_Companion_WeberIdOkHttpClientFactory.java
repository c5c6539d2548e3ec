/*
 * Builds the OkHttpClient for WeberId by passing the bundled OkHttpLogInterceptors to
 * HttpModule.Companion.weberIdOkHttpClient. The interceptors are fetched from their provider on
 * each get(). A null client is rejected with a NullPointerException before it is returned.
 */
package com.syrerex.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HttpModule_Companion_WeberIdOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpLogInterceptors> interceptorsProvider;

  private HttpModule_Companion_WeberIdOkHttpClientFactory(
      Provider<OkHttpLogInterceptors> interceptorsProvider) {
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return weberIdOkHttpClient(interceptorsProvider.get());
  }

  public static OkHttpClient weberIdOkHttpClient(OkHttpLogInterceptors interceptors) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.weberIdOkHttpClient(interceptors));
  }
}
