/*
 * Turns a z_2 client and an ey.a_2 value into another z_2. It calls a different SdkNetworkModule
 * method than the two factories with identical inputs do. get() reads the client provider first
 * and the interceptor provider second on each call, and keeps nothing between calls.
 */
package com.zensaro.sdk.cloud.di;

import px.z_2;

public final class SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 clientProvider;

  private final mt.a_2 interceptorProvider;

  public SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory(SdkNetworkModule module,
      mt.a_2 clientProvider, mt.a_2 interceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public z_2 get() {
    return provide(module, (z_2) clientProvider.get(), (ey.a_2) interceptorProvider.get());
  }

  public static SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory create(
      SdkNetworkModule module, mt.a_2 clientProvider,
      mt.a_2 interceptorProvider) {
    return new SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory(module, clientProvider, interceptorProvider);
  }

  public static z_2 provide(SdkNetworkModule instance, z_2 client,
      ey.a_2 interceptor) {
    // The module method named here is the sole difference from its look-alike factories, so
    // changing it silently changes which client the graph receives.
    return (z_2) xq.d_2.d(instance.provideJuneAuthLoggingHttpClient(client, interceptor));
  }
}
