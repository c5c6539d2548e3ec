package com.syrerex.sdk.cloud.di;

import com.syrerex.rest.AuthTokenRepository;

import j70.c0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Derives an HTTP client from an existing one plus AuthTokenRepository via
 * createJuneAuthHttpClient. Which client goes in is set by whoever supplies httpClientProvider,
 * not by this class.
 */
public final class SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory implements c_2<c0_2> {
  private final SdkNetworkModule module;

  private final g_2<c0_2> httpClientProvider;

  private final g_2<AuthTokenRepository> authTokenRepositoryProvider;

  private SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory(SdkNetworkModule module,
      g_2<c0_2> httpClientProvider,
      g_2<AuthTokenRepository> authTokenRepositoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public c0_2 get() {
    // The input client is resolved before the token repository on each call.
    return proxyProvideBaseJuneAuthHttpClient(module, httpClientProvider.get(), authTokenRepositoryProvider.get());
  }

  public static SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory create(
      SdkNetworkModule module, g_2<c0_2> httpClientProvider,
      g_2<AuthTokenRepository> authTokenRepositoryProvider) {
    return new SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory(module, httpClientProvider, authTokenRepositoryProvider);
  }

  public static c0_2 proxyProvideBaseJuneAuthHttpClient(SdkNetworkModule instance,
      c0_2 httpClient, AuthTokenRepository authTokenRepository) {
    return f_2.d(instance.createJuneAuthHttpClient(httpClient, authTokenRepository));
  }
}
