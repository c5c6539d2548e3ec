/*
 * Supplies ProductRegistrationService by calling createService on a
 * ProductRegistrationServiceModule. It passes a converter factory, an SdkConfigResolver and an
 * OkHttpClient, which get() resolves in that order.
 */
package com.syrerex.companion.rest;

import com.syrerex.config.SdkConfigResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

public final class ProductRegistrationServiceModule_ProductRegistrationServiceFactory implements Factory<ProductRegistrationService> {
  private final ProductRegistrationServiceModule module;

  /**
   * Despite its name, this holds a Converter.Factory provider; its value becomes the first
   * argument to createService.
   */
  private final Provider<Converter.Factory> retrofitBuilderProvider;

  private final Provider<SdkConfigResolver> sdkConfigResolverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private ProductRegistrationServiceModule_ProductRegistrationServiceFactory(
      ProductRegistrationServiceModule module, Provider<Converter.Factory> retrofitBuilderProvider,
      Provider<SdkConfigResolver> sdkConfigResolverProvider,
      Provider<OkHttpClient> clientProvider) {
    // The module is stored as an object, not as a provider, so every get() calls createService on
    // this same module.
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ProductRegistrationService get() {
    return productRegistrationService(module, retrofitBuilderProvider.get(), sdkConfigResolverProvider.get(), clientProvider.get());
  }

  public static ProductRegistrationService productRegistrationService(
      ProductRegistrationServiceModule instance, Converter.Factory retrofitBuilder,
      SdkConfigResolver sdkConfigResolver, OkHttpClient client) {
    // checkNotNullFromProvides throws a NullPointerException if createService returns null, so no
    // caller receives a null service. Nothing is cached here, so each call builds the service
    // again.
    return Preconditions.checkNotNullFromProvides(instance.createService(retrofitBuilder, sdkConfigResolver, client));
  }
}
