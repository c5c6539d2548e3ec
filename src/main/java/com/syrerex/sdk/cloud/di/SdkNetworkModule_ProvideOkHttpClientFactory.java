package com.syrerex.sdk.cloud.di;

import com.syrerex.di.OkHttpLogInterceptors;

import j70.c0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Derives a client from an existing one plus OkHttpLogInterceptors via createLoggingHttpClient.
 * The June auth variant takes identical inputs but calls createJuneAuthLoggingHttpClient instead.
 */
public final class SdkNetworkModule_ProvideOkHttpClientFactory implements c_2<c0_2> {
  private final SdkNetworkModule module;

  private final g_2<c0_2> httpClientProvider;

  private final g_2<OkHttpLogInterceptors> interceptorsProvider;

  private SdkNetworkModule_ProvideOkHttpClientFactory(SdkNetworkModule module,
      g_2<c0_2> httpClientProvider,
      g_2<OkHttpLogInterceptors> interceptorsProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public c0_2 get() {
    // Both providers are resolved on every get(), client first.
    return proxyProvideOkHttpClient(module, httpClientProvider.get(), interceptorsProvider.get());
  }

  public static SdkNetworkModule_ProvideOkHttpClientFactory create(SdkNetworkModule module,
      g_2<c0_2> httpClientProvider,
      g_2<OkHttpLogInterceptors> interceptorsProvider) {
    return new SdkNetworkModule_ProvideOkHttpClientFactory(module, httpClientProvider, interceptorsProvider);
  }

  public static c0_2 proxyProvideOkHttpClient(SdkNetworkModule instance,
      c0_2 httpClient, OkHttpLogInterceptors interceptors) {
    return f_2.d(instance.createLoggingHttpClient(httpClient, interceptors));
  }
}
