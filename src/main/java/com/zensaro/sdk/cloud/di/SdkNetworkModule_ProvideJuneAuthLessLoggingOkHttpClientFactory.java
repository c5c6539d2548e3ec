/*
 * Builds a z_2 by handing an existing z_2 and an ey.a_2 value to the module's
 * provideLessLoggingHttpClient. It has the same inputs and output type as two sibling factories
 * that call the module's other logging builders. Only the module method called here tells them
 * apart, so a wiring mix-up among the three would still compile.
 */
package com.zensaro.sdk.cloud.di;

import px.z_2;

public final class SdkNetworkModule_ProvideJuneAuthLessLoggingOkHttpClientFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 clientProvider;

  private final mt.a_2 interceptorProvider;

  public SdkNetworkModule_ProvideJuneAuthLessLoggingOkHttpClientFactory(SdkNetworkModule module,
      mt.a_2 clientProvider, mt.a_2 interceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public z_2 get() {
    return provide(module, (z_2) clientProvider.get(), (ey.a_2) interceptorProvider.get());
  }

  public static SdkNetworkModule_ProvideJuneAuthLessLoggingOkHttpClientFactory create(
      SdkNetworkModule module, mt.a_2 clientProvider,
      mt.a_2 interceptorProvider) {
    return new SdkNetworkModule_ProvideJuneAuthLessLoggingOkHttpClientFactory(module, clientProvider, interceptorProvider);
  }

  public static z_2 provide(SdkNetworkModule instance, z_2 client,
      ey.a_2 interceptor) {
    return (z_2) xq.d_2.d(instance.provideLessLoggingHttpClient(client, interceptor));
  }
}
