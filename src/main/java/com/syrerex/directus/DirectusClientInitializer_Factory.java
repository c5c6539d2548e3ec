package com.syrerex.directus;

import android.app.Application;

import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.config.SdkConfigResolver;
import com.syrerex.rest.AuthTokenRepository;
import com.syrerex.util.DispatcherProvider;

import j70.z_2;

import rz.c_2;
import rz.g_2;

/**
 * Gathers eight dependencies from their providers and passes them to the initializer in
 * constructor order.
 */
public final class DirectusClientInitializer_Factory implements c_2<DirectusClientInitializer> {
  private final g_2<Application> applicationProvider;

  private final g_2<SdkConfigResolver> sdkConfigResolverProvider;

  private final g_2<AuthTokenRepository> authTokenRepositoryProvider;

  private final g_2<GetCountryConfigUseCase> getCountryConfigUseCaseProvider;

  /**
   * firstScope and secondScope share the type z_2. Swapping them here or in newInstance still
   * compiles, but each role then gets the other's value.
   */
  private final g_2<z_2> firstScopeProvider;

  private final g_2<z_2> secondScopeProvider;

  private final g_2<DispatcherProvider> dispatcherProvider;

  private final g_2<DirectusQueryTypeRepository> directusQueryTypeRepositoryProvider;

  private DirectusClientInitializer_Factory(g_2<Application> applicationProvider,
      g_2<SdkConfigResolver> sdkConfigResolverProvider,
      g_2<AuthTokenRepository> authTokenRepositoryProvider,
      g_2<GetCountryConfigUseCase> getCountryConfigUseCaseProvider,
      g_2<z_2> firstScopeProvider, g_2<z_2> secondScopeProvider,
      g_2<DispatcherProvider> dispatcherProvider,
      g_2<DirectusQueryTypeRepository> directusQueryTypeRepositoryProvider) {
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
    // Every get() asks each provider again, so each call yields a new initializer built from
    // whatever the providers return at that moment.
    return newInstance(applicationProvider.get(), sdkConfigResolverProvider.get(), authTokenRepositoryProvider.get(), getCountryConfigUseCaseProvider.get(), firstScopeProvider.get(), secondScopeProvider.get(), dispatcherProvider.get(), directusQueryTypeRepositoryProvider.get());
  }

  public static DirectusClientInitializer newInstance(Application application,
      SdkConfigResolver sdkConfigResolver, AuthTokenRepository authTokenRepository,
      GetCountryConfigUseCase getCountryConfigUseCase, z_2 firstScope,
      z_2 secondScope, DispatcherProvider dispatcherProvider,
      DirectusQueryTypeRepository directusQueryTypeRepository) {
    return new DirectusClientInitializer(application, sdkConfigResolver, authTokenRepository, getCountryConfigUseCase, firstScope, secondScope, dispatcherProvider, directusQueryTypeRepository);
  }
}
