package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.rest.Downloader;

import j70.c0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * The constructor is private and there is no create(), so only the static method below is callable
 * from outside. That method wraps createDownloader.
 */
public final class SdkNetworkModule_ProvideBasicDownloaderFactory implements c_2<Downloader> {
  private final SdkNetworkModule module;

  private final g_2<c0_2> httpClientProvider;

  private SdkNetworkModule_ProvideBasicDownloaderFactory(SdkNetworkModule module,
      g_2<c0_2> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Downloader get() {
    return proxyProvideBasicDownloader(module, httpClientProvider.get());
  }

  public static Downloader proxyProvideBasicDownloader(SdkNetworkModule instance,
      c0_2 httpClient) {
    return f_2.d(instance.createDownloader(httpClient));
  }
}
