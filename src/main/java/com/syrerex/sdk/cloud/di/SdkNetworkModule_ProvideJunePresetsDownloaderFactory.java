package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.rest.Downloader;

import j70.c0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Same shape as the basic downloader factory, but it calls createJuneAuthDownloader. There is no
 * create(), so the static method is the only outside entry point.
 */
public final class SdkNetworkModule_ProvideJunePresetsDownloaderFactory implements c_2<Downloader> {
  private final SdkNetworkModule module;

  private final g_2<c0_2> httpClientProvider;

  private SdkNetworkModule_ProvideJunePresetsDownloaderFactory(SdkNetworkModule module,
      g_2<c0_2> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Downloader get() {
    return proxyProvideJunePresetsDownloader(module, httpClientProvider.get());
  }

  public static Downloader proxyProvideJunePresetsDownloader(SdkNetworkModule instance,
      c0_2 httpClient) {
    return f_2.d(instance.createJuneAuthDownloader(httpClient));
  }
}
