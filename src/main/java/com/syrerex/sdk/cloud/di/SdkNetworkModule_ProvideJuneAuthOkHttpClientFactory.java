/*
 * Combines an existing OkHttpClient with OkHttpLogInterceptors through
 * SdkNetworkModule.createJuneAuthLoggingHttpClient. create stores the module and both providers.
 * get() resolves the client, then the interceptors, and passes them to the static proxy, which
 * rejects a null result with NullPointerException.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.di.OkHttpLogInterceptors;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SdkNetworkModule module;

  /**
   * This factory consumes one OkHttpClient binding while producing another, so the two must be
   * separate bindings in the component to avoid a dependency on itself.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<OkHttpLogInterceptors> interceptorsProvider;

  private SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory(SdkNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpLogInterceptors> interceptorsProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideJuneAuthOkHttpClient(module, httpClientProvider.get(), interceptorsProvider.get());
  }

  public static SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory create(SdkNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpLogInterceptors> interceptorsProvider) {
    return new SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory(module, httpClientProvider, interceptorsProvider);
  }

  public static OkHttpClient proxyProvideJuneAuthOkHttpClient(SdkNetworkModule instance,
      OkHttpClient httpClient, OkHttpLogInterceptors interceptors) {
    // The module method here is createJuneAuthLoggingHttpClient, not the createLoggingHttpClient
    // used by the plain OkHttp client factory. Both take the same parameter types, so mixing them
    // up would still compile.
    return Preconditions.checkNotNullFromProvides(instance.createJuneAuthLoggingHttpClient(httpClient, interceptors));
  }
}
