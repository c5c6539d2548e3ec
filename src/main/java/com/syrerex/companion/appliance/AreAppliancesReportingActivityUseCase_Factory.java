/*
 * Supplies AreAppliancesReportingActivityUseCase objects to the dependency graph by resolving a
 * coroutine scope and five collaborators from providers. The constructor keeps the providers. The
 * get method resolves them, casts each to its expected type and hands them to newInstance, which
 * runs the use case constructor. The factory holds no state besides the providers it was given.
 */
package com.syrerex.companion.appliance;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.cook.GetApplianceCookStatusUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.pairing.GetPairedApplianceListUseCase;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the use case from six providers, with the scope first. Each get() makes a new use case.
 */
public final class AreAppliancesReportingActivityUseCase_Factory implements Factory {
  /**
   * This is a raw Provider, as are the five below it, so the expected type appears only at the
   * cast in get.
   */
  private final Provider scopeProvider;

  private final Provider pairedApplianceListUseCaseProvider;

  private final Provider applianceCapabilitiesUseCaseProvider;

  private final Provider applianceCookStatusUseCaseProvider;

  private final Provider applianceOverallConnectivityUseCaseProvider;

  private final Provider featureSwitchRepositoryProvider;

  private AreAppliancesReportingActivityUseCase_Factory(Provider scopeProvider,
      Provider pairedApplianceListUseCaseProvider,
      Provider applianceCapabilitiesUseCaseProvider,
      Provider applianceCookStatusUseCaseProvider,
      Provider applianceOverallConnectivityUseCaseProvider,
      Provider featureSwitchRepositoryProvider) {
    // Storing the providers resolves nothing, so a failure inside a provider surfaces only when
    // get runs.
    this.scopeProvider = scopeProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.applianceCapabilitiesUseCaseProvider = applianceCapabilitiesUseCaseProvider;
    this.applianceCookStatusUseCaseProvider = applianceCookStatusUseCaseProvider;
    this.applianceOverallConnectivityUseCaseProvider = applianceOverallConnectivityUseCaseProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
  }

  /**
   * Overriding the raw Factory.get with the concrete use case type is allowed as a covariant
   * return.
   */
  @Override
  public AreAppliancesReportingActivityUseCase get() {
    // The scope provider must hand back a CoroutineScope. Any other type fails this cast before the use
    // case is built. Providers are asked left to right.
    return newInstance((CoroutineScope) scopeProvider.get(), (GetPairedApplianceListUseCase) pairedApplianceListUseCaseProvider.get(), (GetApplianceCapabilitiesUseCase) applianceCapabilitiesUseCaseProvider.get(), (GetApplianceCookStatusUseCase) applianceCookStatusUseCaseProvider.get(), (GetApplianceOverallConnectivityUseCase) applianceOverallConnectivityUseCaseProvider.get(), (FeatureSwitchRepository) featureSwitchRepositoryProvider.get());
  }

  /**
   * Serves callers that already hold the scope and the five collaborators. It skips the providers
   * and casts entirely and passes the arguments unchanged, in the same order, to the constructor.
   */
  public static AreAppliancesReportingActivityUseCase newInstance(CoroutineScope scope,
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      GetApplianceCapabilitiesUseCase applianceCapabilitiesUseCase,
      GetApplianceCookStatusUseCase applianceCookStatusUseCase,
      GetApplianceOverallConnectivityUseCase applianceOverallConnectivityUseCase,
      FeatureSwitchRepository featureSwitchRepository) {
    return new AreAppliancesReportingActivityUseCase(scope, pairedApplianceListUseCase, applianceCapabilitiesUseCase, applianceCookStatusUseCase, applianceOverallConnectivityUseCase, featureSwitchRepository);
  }
}
