/*
 * Makes a z_2 from a z_2 client and an ey.a_2 value via the module's provideLoggingHttpClient.
 * get() resolves both inputs from providers on each call, client first. It then hands them to the
 * static provide(), which wiring code can call directly when it already holds the two values.
 */
package com.zensaro.sdk.cloud.di;

import px.z_2;

public final class SdkNetworkModule_ProvideOkHttpClientFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 clientProvider;

  private final mt.a_2 interceptorProvider;

  public SdkNetworkModule_ProvideOkHttpClientFactory(SdkNetworkModule module,
      mt.a_2 clientProvider, mt.a_2 interceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public z_2 get() {
    return provide(module, (z_2) clientProvider.get(), (ey.a_2) interceptorProvider.get());
  }

  public static SdkNetworkModule_ProvideOkHttpClientFactory create(SdkNetworkModule module,
      mt.a_2 clientProvider, mt.a_2 interceptorProvider) {
    return new SdkNetworkModule_ProvideOkHttpClientFactory(module, clientProvider, interceptorProvider);
  }

  public static z_2 provide(SdkNetworkModule instance, z_2 client,
      ey.a_2 interceptor) {
    return (z_2) xq.d_2.d(instance.provideLoggingHttpClient(client, interceptor));
  }
}
