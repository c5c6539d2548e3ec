/*
 * Supplies a DirectusJwtTokenService on request by reading a SdkConfigResolver and an OkHttpClient
 * from their providers and passing both, with the held module instance, to the static
 * directusJwtTokenService method, which calls the module and rejects a null result.
 */
package com.syrerex.directus;

import com.syrerex.config.SdkConfigResolver;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory implements Factory<DirectusJwtTokenService> {
  private final DirectusJwtTokenServiceModule module;

  private final Provider<SdkConfigResolver> sdkConfigResolverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory(
      DirectusJwtTokenServiceModule module, Provider<SdkConfigResolver> sdkConfigResolverProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DirectusJwtTokenService get() {
    // Both providers are read anew on every get(), so nothing is cached here; whether repeated
    // calls share a resolver or client depends on those providers.
    return directusJwtTokenService(module, sdkConfigResolverProvider.get(), clientProvider.get());
  }

  /**
   * The module's own method builds the service, and the result goes through Preconditions.checkNotNullFromProvides before it is
   * returned.
   */
  public static DirectusJwtTokenService directusJwtTokenService(
      DirectusJwtTokenServiceModule instance, SdkConfigResolver sdkConfigResolver,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.directusJwtTokenService(sdkConfigResolver, client));
  }
}
