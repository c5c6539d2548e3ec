/*
 * Supplies a Downloader from SdkNetworkModule.createJuneAuthDownloader, given an OkHttpClient.
 * get() resolves the client provider on each call and routes it through the static proxy, which
 * throws NullPointerException if the module returns null.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.rest.Downloader;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideJunePresetsDownloaderFactory implements Factory<Downloader> {
  private final SdkNetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private SdkNetworkModule_ProvideJunePresetsDownloaderFactory(SdkNetworkModule module,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Downloader get() {
    return proxyProvideJunePresetsDownloader(module, httpClientProvider.get());
  }

  public static Downloader proxyProvideJunePresetsDownloader(SdkNetworkModule instance,
      OkHttpClient httpClient) {
    // This has the same signature shape as createDownloader in the basic downloader factory; only
    // the module method called differs. The component's binding decides which client each one
    // receives.
    return Preconditions.checkNotNullFromProvides(instance.createJuneAuthDownloader(httpClient));
  }
}
