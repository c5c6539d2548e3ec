/*
 * Builds a Downloader from a z_2 client, as the basic downloader factory does, but through a
 * separate module method. Which downloader a consumer gets therefore depends on which of the two
 * factories is wired to it, even though both take just a client.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.rest.Downloader;

import px.z_2;

public final class SdkNetworkModule_ProvideJunePresetsDownloaderFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 clientProvider;

  public SdkNetworkModule_ProvideJunePresetsDownloaderFactory(SdkNetworkModule module,
      mt.a_2 clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Downloader get() {
    return provide(module, (z_2) clientProvider.get());
  }

  public static SdkNetworkModule_ProvideJunePresetsDownloaderFactory create(SdkNetworkModule module,
      mt.a_2 clientProvider) {
    return new SdkNetworkModule_ProvideJunePresetsDownloaderFactory(module, clientProvider);
  }

  public static Downloader provide(SdkNetworkModule instance, z_2 client) {
    // Each call reaches the module anew; nothing is cached here.
    return (Downloader) xq.d_2.d(instance.createJuneAuthDownloader(client));
  }
}
