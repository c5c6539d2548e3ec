/*
 * Produces a logging OkHttpClient by handing an existing OkHttpClient and OkHttpLogInterceptors to
 * SdkNetworkModule.createLoggingHttpClient. create records the module with both providers. get()
 * resolves the client, then the interceptors, and calls the static proxy, which throws
 * NullPointerException when the module returns null. It both consumes and yields an OkHttpClient,
 * so its input must come from a different binding.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.di.OkHttpLogInterceptors;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SdkNetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<OkHttpLogInterceptors> interceptorsProvider;

  private SdkNetworkModule_ProvideOkHttpClientFactory(SdkNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpLogInterceptors> interceptorsProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, httpClientProvider.get(), interceptorsProvider.get());
  }

  public static SdkNetworkModule_ProvideOkHttpClientFactory create(SdkNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<OkHttpLogInterceptors> interceptorsProvider) {
    return new SdkNetworkModule_ProvideOkHttpClientFactory(module, httpClientProvider, interceptorsProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(SdkNetworkModule instance,
      OkHttpClient httpClient, OkHttpLogInterceptors interceptors) {
    // The only difference from the factory that calls createJuneAuthLoggingHttpClient is the
    // module method: createLoggingHttpClient here.
    return Preconditions.checkNotNullFromProvides(instance.createLoggingHttpClient(httpClient, interceptors));
  }
}
