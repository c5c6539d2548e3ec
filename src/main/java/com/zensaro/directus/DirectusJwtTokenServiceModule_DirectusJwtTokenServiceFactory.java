/*
 * Dagger factory that builds DirectusJwtTokenService by passing the auth token repository, SDK
 * config resolver and two interceptors to the module's provideTokenService, and rejects a null
 * result with checkNotNullFromProvides. The module instance is fixed at construction while the
 * four dependencies are fetched from their providers on every get. The two Interceptor providers
 * share a type, so first and second are told apart only by argument position.
 */
package com.zensaro.directus;

import com.zensaro.config.SdkConfigResolver;
import com.zensaro.rest.AuthTokenRepository;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory implements Factory<DirectusJwtTokenService> {
  private final DirectusJwtTokenServiceModule module;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private final Provider<SdkConfigResolver> sdkConfigResolverProvider;

  /**
   * Passed as the third argument to provideTokenService; firstProvider and secondProvider must
   * stay in the order of that method's parameters.
   */
  private final Provider<Interceptor> firstProvider;

  private final Provider<Interceptor> secondProvider;

  public DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory(
      DirectusJwtTokenServiceModule module,
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<SdkConfigResolver> sdkConfigResolverProvider, Provider<Interceptor> firstProvider,
      Provider<Interceptor> secondProvider) {
    this.module = module;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public DirectusJwtTokenService get() {
    return directusJwtTokenService(module, authTokenRepositoryProvider.get(), sdkConfigResolverProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static DirectusJwtTokenService directusJwtTokenService(
      DirectusJwtTokenServiceModule instance, AuthTokenRepository authTokenRepository,
      SdkConfigResolver sdkConfigResolver, Interceptor first, Interceptor second) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenService(authTokenRepository, sdkConfigResolver, first, second));
  }
}
