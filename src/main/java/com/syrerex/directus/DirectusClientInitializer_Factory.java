/*
 * Builds a DirectusClientInitializer from eight injected providers. get pulls one value from each
 * provider at call time and passes them to newInstance in a fixed order. newInstance forwards them
 * unchanged to the constructor, so every call yields a new initializer built from whatever the
 * providers return at that moment. Callers that already hold the values can call newInstance
 * directly and skip the providers.
 */
package com.syrerex.directus;

import android.app.Application;

import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.config.SdkConfigResolver;
import com.syrerex.rest.AuthTokenRepository;
import com.syrerex.util.DispatcherProvider;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DirectusClientInitializer_Factory implements Factory<DirectusClientInitializer> {
  private final Provider<Application> applicationProvider;

  private final Provider<SdkConfigResolver> sdkConfigResolverProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private final Provider<GetCountryConfigUseCase> getCountryConfigUseCaseProvider;

  /**
   * firstScope and secondScope share the type Interceptor. Swapping them here or in newInstance still
   * compiles, but each role then gets the other's value.
   */
  private final Provider<Interceptor> firstScopeProvider;

  private final Provider<Interceptor> secondScopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<DirectusQueryTypeRepository> directusQueryTypeRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get runs.
   */
  private DirectusClientInitializer_Factory(Provider<Application> applicationProvider,
      Provider<SdkConfigResolver> sdkConfigResolverProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<GetCountryConfigUseCase> getCountryConfigUseCaseProvider,
      Provider<Interceptor> firstScopeProvider, Provider<Interceptor> secondScopeProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<DirectusQueryTypeRepository> directusQueryTypeRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.getCountryConfigUseCaseProvider = getCountryConfigUseCaseProvider;
    this.firstScopeProvider = firstScopeProvider;
    this.secondScopeProvider = secondScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.directusQueryTypeRepositoryProvider = directusQueryTypeRepositoryProvider;
  }

  @Override
  public DirectusClientInitializer get() {
    // The provider order here must match newInstance's parameter order, from application first to
    // the query type repository last. Java evaluates the arguments left to right before
    // newInstance runs, so a provider that throws stops construction before any initializer
    // exists.
    return newInstance(applicationProvider.get(), sdkConfigResolverProvider.get(), authTokenRepositoryProvider.get(), getCountryConfigUseCaseProvider.get(), firstScopeProvider.get(), secondScopeProvider.get(), dispatcherProvider.get(), directusQueryTypeRepositoryProvider.get());
  }

  public static DirectusClientInitializer newInstance(Application application,
      SdkConfigResolver sdkConfigResolver, AuthTokenRepository authTokenRepository,
      GetCountryConfigUseCase getCountryConfigUseCase, Interceptor firstScope,
      Interceptor secondScope, DispatcherProvider dispatcherProvider,
      DirectusQueryTypeRepository directusQueryTypeRepository) {
    // Arguments pass straight through in parameter order, so the two Interceptor values land in
    // the constructor's fifth and sixth slots.
    return new DirectusClientInitializer(application, sdkConfigResolver, authTokenRepository, getCountryConfigUseCase, firstScope, secondScope, dispatcherProvider, directusQueryTypeRepository);
  }
}
