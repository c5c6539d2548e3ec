package com.syrerex.sdk.cloud.di;

import com.syrerex.di.OkHttpLogInterceptors;

import j70.c0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Derives a client from an existing one plus OkHttpLogInterceptors via
 * createJuneAuthLoggingHttpClient. It takes the same inputs as
 * SdkNetworkModule_ProvideOkHttpClientFactory but calls a different module method, so the two are
 * not interchangeable.
 */
public final class SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory implements c_2<c0_2> {
  private final SdkNetworkModule module;

  private final g_2<c0_2> httpClientProvider;

  private final g_2<OkHttpLogInterceptors> interceptorsProvider;

  private SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory(SdkNetworkModule module,
      g_2<c0_2> httpClientProvider,
      g_2<OkHttpLogInterceptors> interceptorsProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public c0_2 get() {
    return proxyProvideJuneAuthOkHttpClient(module, httpClientProvider.get(), interceptorsProvider.get());
  }

  public static SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory create(SdkNetworkModule module,
      g_2<c0_2> httpClientProvider,
      g_2<OkHttpLogInterceptors> interceptorsProvider) {
    return new SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory(module, httpClientProvider, interceptorsProvider);
  }

  public static c0_2 proxyProvideJuneAuthOkHttpClient(SdkNetworkModule instance,
      c0_2 httpClient, OkHttpLogInterceptors interceptors) {
    return f_2.d(instance.createJuneAuthLoggingHttpClient(httpClient, interceptors));
  }
}
