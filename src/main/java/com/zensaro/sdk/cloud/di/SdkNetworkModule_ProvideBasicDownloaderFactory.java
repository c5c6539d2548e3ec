/*
 * Turns a z_2 client into a Downloader through the module's createDownloader. get() fetches the
 * client from clientProvider each time it is called.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.rest.Downloader;

import px.z_2;

public final class SdkNetworkModule_ProvideBasicDownloaderFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 clientProvider;

  public SdkNetworkModule_ProvideBasicDownloaderFactory(SdkNetworkModule module,
      mt.a_2 clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Downloader get() {
    return provide(module, (z_2) clientProvider.get());
  }

  public static Downloader provide(SdkNetworkModule instance, z_2 client) {
    // No state is kept here, so every call invokes createDownloader again with the given client.
    return (Downloader) xq.d_2.d(instance.createDownloader(client));
  }
}
