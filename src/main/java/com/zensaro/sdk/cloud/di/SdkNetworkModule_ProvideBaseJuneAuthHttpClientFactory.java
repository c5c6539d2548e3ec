/*
 * Produces a z_2 from another z_2 plus an AuthTokenRepository by calling the module's builder for
 * it. The input and the output share the type z_2, so the client passed in can come from a sibling
 * factory such as the base client one. This lets the graph stack one client on top of another.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.rest.AuthTokenRepository;

import px.z_2;

public final class SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 clientProvider;

  private final mt.a_2 repositoryProvider;

  public SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory(SdkNetworkModule module,
      mt.a_2 clientProvider, mt.a_2 repositoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public z_2 get() {
    // The client provider is read before the repository provider, and a wrong type from either
    // fails its cast at runtime.
    return provide(module, (z_2) clientProvider.get(), (AuthTokenRepository) repositoryProvider.get());
  }

  public static SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory create(
      SdkNetworkModule module, mt.a_2 clientProvider,
      mt.a_2 repositoryProvider) {
    return new SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory(module, clientProvider, repositoryProvider);
  }

  public static z_2 provide(SdkNetworkModule instance, z_2 client,
      AuthTokenRepository repository) {
    return (z_2) xq.d_2.d(instance.provideBaseJuneAuthHttpClient(client, repository));
  }
}
