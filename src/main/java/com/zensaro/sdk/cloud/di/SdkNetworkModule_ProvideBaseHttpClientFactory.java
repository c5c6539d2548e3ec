/*
 * Supplies the z_2 value that the module's createBaseHttpClient builds from a Config. get()
 * fetches the Config from configProvider on every call and defers to the static provide(), which
 * keeps nothing.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.config.Config;

import px.z_2;

public final class SdkNetworkModule_ProvideBaseHttpClientFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 configProvider;

  public SdkNetworkModule_ProvideBaseHttpClientFactory(SdkNetworkModule module,
      mt.a_2 configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public z_2 get() {
    return provide(module, (Config) configProvider.get());
  }

  public static SdkNetworkModule_ProvideBaseHttpClientFactory create(SdkNetworkModule module,
      mt.a_2 configProvider) {
    return new SdkNetworkModule_ProvideBaseHttpClientFactory(module, configProvider);
  }

  public static z_2 provide(SdkNetworkModule instance, Config config) {
    // The module's value goes through xq.d_2.d and is then cast to z_2.
    return (z_2) xq.d_2.d(instance.createBaseHttpClient(config));
  }
}
