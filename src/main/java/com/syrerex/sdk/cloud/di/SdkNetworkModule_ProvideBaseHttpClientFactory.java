/*
 * Produces the base OkHttpClient by passing the Config to SdkNetworkModule.createBaseHttpClient.
 * get() resolves the config provider each time and routes through the static proxy, which throws
 * NullPointerException on a null client.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.config.Config;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideBaseHttpClientFactory implements Factory<OkHttpClient> {
  private final SdkNetworkModule module;

  private final Provider<Config> configProvider;

  private SdkNetworkModule_ProvideBaseHttpClientFactory(SdkNetworkModule module,
      Provider<Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideBaseHttpClient(module, configProvider.get());
  }

  public static SdkNetworkModule_ProvideBaseHttpClientFactory create(SdkNetworkModule module,
      Provider<Config> configProvider) {
    return new SdkNetworkModule_ProvideBaseHttpClientFactory(module, configProvider);
  }

  public static OkHttpClient proxyProvideBaseHttpClient(SdkNetworkModule instance, Config config) {
    // Several factories here take an OkHttpClient as input. If the component feeds them this one,
    // their clients inherit whatever createBaseHttpClient configures.
    return Preconditions.checkNotNullFromProvides(instance.createBaseHttpClient(config));
  }
}
