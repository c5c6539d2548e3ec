/*
 * Dagger factory for DirectusClientInitializer: it stores eight providers and, on each get, pulls
 * one value from each and passes them by position to the constructor through newInstance. Two
 * providers share the Interceptor type, so which interceptor becomes client and which becomes
 * retrofit is fixed only by constructor argument order; swapping the two Provider arguments would
 * swap them with no error. newInstance can also be called directly with ready values, bypassing
 * the providers.
 */
package com.zensaro.directus;

import android.app.Application;

import com.zensaro.config.GetCountryConfigUseCase;
import com.zensaro.config.SdkConfigResolver;
import com.zensaro.util.DispatcherProvider;

import javax.inject.Provider;

import okhttp3.Interceptor;

import dagger.internal.Factory;

public final class DirectusClientInitializer_Factory implements Factory<DirectusClientInitializer> {
  private final Provider<Application> applicationProvider;

  private final Provider<SdkConfigResolver> resolverProvider;

  private final Provider<DirectusJwtRepository> jwtRepositoryProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigProvider;

  /**
   * Feeds the client argument; it differs from retrofitProvider only by position.
   */
  private final Provider<Interceptor> clientProvider;

  private final Provider<Interceptor> retrofitProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<DirectusQueryTypeRepository> queryTypeRepositoryProvider;

  public DirectusClientInitializer_Factory(Provider<Application> applicationProvider,
      Provider<SdkConfigResolver> resolverProvider,
      Provider<DirectusJwtRepository> jwtRepositoryProvider,
      Provider<GetCountryConfigUseCase> countryConfigProvider,
      Provider<Interceptor> clientProvider, Provider<Interceptor> retrofitProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<DirectusQueryTypeRepository> queryTypeRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.resolverProvider = resolverProvider;
    this.jwtRepositoryProvider = jwtRepositoryProvider;
    this.countryConfigProvider = countryConfigProvider;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.queryTypeRepositoryProvider = queryTypeRepositoryProvider;
  }

  @Override
  public DirectusClientInitializer get() {
    // Java evaluates these get calls left to right, and each runs on every get, so a provider that
    // builds fresh values yields new ones per initializer.
    return newInstance(applicationProvider.get(), resolverProvider.get(), jwtRepositoryProvider.get(), countryConfigProvider.get(), clientProvider.get(), retrofitProvider.get(), dispatcherProvider.get(), queryTypeRepositoryProvider.get());
  }

  public static DirectusClientInitializer newInstance(Application application,
      SdkConfigResolver resolver, DirectusJwtRepository jwtRepository,
      GetCountryConfigUseCase countryConfig, Interceptor client, Interceptor retrofit,
      DispatcherProvider dispatcherProvider, DirectusQueryTypeRepository queryTypeRepository) {
    return new DirectusClientInitializer(application, resolver, jwtRepository, countryConfig, client, retrofit, dispatcherProvider, queryTypeRepository);
  }
}
