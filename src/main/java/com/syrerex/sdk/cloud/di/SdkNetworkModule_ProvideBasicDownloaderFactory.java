/*
 * Supplies a Downloader built by SdkNetworkModule.createDownloader from an OkHttpClient. get()
 * resolves the client provider and calls the static proxy, which throws NullPointerException on a
 * null Downloader. Each get() asks the client provider again and builds through the module anew.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.rest.Downloader;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideBasicDownloaderFactory implements Factory<Downloader> {
  private final SdkNetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private SdkNetworkModule_ProvideBasicDownloaderFactory(SdkNetworkModule module,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Downloader get() {
    return proxyProvideBasicDownloader(module, httpClientProvider.get());
  }

  public static Downloader proxyProvideBasicDownloader(SdkNetworkModule instance,
      OkHttpClient httpClient) {
    // createJuneAuthDownloader in the presets downloader factory also returns a Downloader from an
    // OkHttpClient. The component tells the two apart by binding, not by type.
    return Preconditions.checkNotNullFromProvides(instance.createDownloader(httpClient));
  }
}
