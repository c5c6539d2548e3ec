/*
 * Builds SdkApplianceRepositoryFactory objects for Dagger from four providers: an
 * ApplianceManager, a SendAnalyticsUseCase, an AnalyticsApplianceRepository and a CoroutineScope.
 * create() stores the providers, and get() pulls one value from each and hands them to
 * newInstance(), which calls the constructor with the arguments in the same order.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.SendAnalyticsUseCase;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkApplianceRepositoryFactory_Factory implements Factory {
  private final Provider<ApplianceManager> managerProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private final Provider<AnalyticsApplianceRepository> repositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SdkApplianceRepositoryFactory_Factory(Provider<ApplianceManager> managerProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<AnalyticsApplianceRepository> repositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.managerProvider = managerProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SdkApplianceRepositoryFactory get() {
    // Each call asks every provider again, so whether the four arguments are new or shared depends
    // on how those providers are scoped.
    return newInstance(managerProvider.get(), sendAnalyticsUseCaseProvider.get(), repositoryProvider.get(), scopeProvider.get());
  }

  public static SdkApplianceRepositoryFactory_Factory create(
      Provider<ApplianceManager> managerProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<AnalyticsApplianceRepository> repositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SdkApplianceRepositoryFactory_Factory(managerProvider, sendAnalyticsUseCaseProvider, repositoryProvider, scopeProvider);
  }

  /**
   * Static, so a caller that already holds the four values can skip the providers; arguments go
   * straight to the constructor with no null check.
   */
  public static SdkApplianceRepositoryFactory newInstance(ApplianceManager manager,
      SendAnalyticsUseCase sendAnalyticsUseCase, AnalyticsApplianceRepository repository,
      CoroutineScope scope) {
    return new SdkApplianceRepositoryFactory(manager, sendAnalyticsUseCase, repository, scope);
  }
}
