/*
 * Derives an OkHttpClient from an existing OkHttpClient and an AuthTokenRepository by calling
 * SdkNetworkModule.createJuneAuthHttpClient. create stores the module and both providers. get()
 * resolves the input client, then the token repository, and passes them to the static proxy, which
 * throws NullPointerException if the module returns null.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.rest.AuthTokenRepository;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory implements Factory<OkHttpClient> {
  private final SdkNetworkModule module;

  /**
   * This factory's own output is also an OkHttpClient. The component must therefore bind this
   * provider to a different OkHttpClient binding than the one this factory supplies, or the graph
   * would depend on itself.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory(SdkNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideBaseJuneAuthHttpClient(module, httpClientProvider.get(), authTokenRepositoryProvider.get());
  }

  public static SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory create(
      SdkNetworkModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider) {
    return new SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory(module, httpClientProvider, authTokenRepositoryProvider);
  }

  public static OkHttpClient proxyProvideBaseJuneAuthHttpClient(SdkNetworkModule instance,
      OkHttpClient httpClient, AuthTokenRepository authTokenRepository) {
    // The token repository is handed over once, when the client is built; how tokens are read
    // afterwards is up to the client createJuneAuthHttpClient returns.
    return Preconditions.checkNotNullFromProvides(instance.createJuneAuthHttpClient(httpClient, authTokenRepository));
  }
}
