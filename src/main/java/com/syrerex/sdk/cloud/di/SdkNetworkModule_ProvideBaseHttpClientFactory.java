package com.syrerex.sdk.cloud.di;

import com.syrerex.config.Config;

import j70.c0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Produces the HTTP client from Config alone via createBaseHttpClient. Unlike the other client
 * factories here, it takes no existing client as input.
 */
public final class SdkNetworkModule_ProvideBaseHttpClientFactory implements c_2<c0_2> {
  private final SdkNetworkModule module;

  private final g_2<Config> configProvider;

  private SdkNetworkModule_ProvideBaseHttpClientFactory(SdkNetworkModule module,
      g_2<Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public c0_2 get() {
    return proxyProvideBaseHttpClient(module, configProvider.get());
  }

  public static SdkNetworkModule_ProvideBaseHttpClientFactory create(SdkNetworkModule module,
      g_2<Config> configProvider) {
    return new SdkNetworkModule_ProvideBaseHttpClientFactory(module, configProvider);
  }

  public static c0_2 proxyProvideBaseHttpClient(SdkNetworkModule instance, Config config) {
    return f_2.d(instance.createBaseHttpClient(config));
  }
}
