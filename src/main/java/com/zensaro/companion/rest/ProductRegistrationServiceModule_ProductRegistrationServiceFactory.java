/*
 * Provides a ProductRegistrationService through ProductRegistrationServiceModule rather than a
 * constructor. get() fetches the auth token repository, the config resolver and two w_2 values.
 * The static method then passes them to the module's own provide method and returns the result of
 * d_2.d applied to it. The module object itself is held directly, not through an a_2.
 */
package com.zensaro.companion.rest;

import com.zensaro.config.SdkConfigResolver;
import com.zensaro.rest.AuthTokenRepository;

import mt.a_2;

import px.w_2;

import xq.b_2;
import xq.d_2;

public final class ProductRegistrationServiceModule_ProductRegistrationServiceFactory implements b_2<ProductRegistrationService> {
  private final ProductRegistrationServiceModule module;

  private final a_2<AuthTokenRepository> authTokenRepositoryProvider;

  private final a_2<SdkConfigResolver> sdkConfigResolverProvider;

  /**
   * Both HTTP client fields have the same type, a_2<w_2>, so the compiler cannot tell them apart.
   * Swapping these two fields, or their constructor arguments, would still compile and pass each
   * client in the other's place.
   */
  private final a_2<w_2> sdkHttpClientProvider;

  private final a_2<w_2> protectedHttpClientProvider;

  public ProductRegistrationServiceModule_ProductRegistrationServiceFactory(
      ProductRegistrationServiceModule module,
      a_2<AuthTokenRepository> authTokenRepositoryProvider,
      a_2<SdkConfigResolver> sdkConfigResolverProvider,
      a_2<w_2> sdkHttpClientProvider,
      a_2<w_2> protectedHttpClientProvider) {
    this.module = module;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
    this.sdkHttpClientProvider = sdkHttpClientProvider;
    this.protectedHttpClientProvider = protectedHttpClientProvider;
  }

  @Override
  public ProductRegistrationService get() {
    // Arguments are read left to right, so the SDK client is fetched before the protected client.
    // Their positions must line up with the parameters of provideProductRegistrationService.
    return provideProductRegistrationService(module, authTokenRepositoryProvider.get(), sdkConfigResolverProvider.get(), sdkHttpClientProvider.get(), protectedHttpClientProvider.get());
  }

  public static ProductRegistrationService provideProductRegistrationService(
      ProductRegistrationServiceModule instance, AuthTokenRepository authTokenRepository,
      SdkConfigResolver resolver, w_2 sdkHttpClient, w_2 protectedHttpClient) {
    return d_2.d(instance.provideProductRegistrationService(authTokenRepository, resolver, sdkHttpClient, protectedHttpClient));
  }
}
