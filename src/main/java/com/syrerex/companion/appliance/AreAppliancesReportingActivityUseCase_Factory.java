package com.syrerex.companion.appliance;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.cook.GetApplianceCookStatusUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.pairing.GetPairedApplianceListUseCase;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds the use case from six providers, with the context first. Each get() makes a new use case.
 */
public final class AreAppliancesReportingActivityUseCase_Factory implements c_2 {
  private final g_2 contextProvider;

  private final g_2 pairedApplianceListUseCaseProvider;

  private final g_2 applianceCapabilitiesUseCaseProvider;

  private final g_2 applianceCookStatusUseCaseProvider;

  private final g_2 applianceOverallConnectivityUseCaseProvider;

  private final g_2 featureSwitchRepositoryProvider;

  private AreAppliancesReportingActivityUseCase_Factory(g_2 contextProvider,
      g_2 pairedApplianceListUseCaseProvider,
      g_2 applianceCapabilitiesUseCaseProvider,
      g_2 applianceCookStatusUseCaseProvider,
      g_2 applianceOverallConnectivityUseCaseProvider,
      g_2 featureSwitchRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.applianceCapabilitiesUseCaseProvider = applianceCapabilitiesUseCaseProvider;
    this.applianceCookStatusUseCaseProvider = applianceCookStatusUseCaseProvider;
    this.applianceOverallConnectivityUseCaseProvider = applianceOverallConnectivityUseCaseProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
  }

  @Override
  public AreAppliancesReportingActivityUseCase get() {
    // The context provider must hand back an o0_2. Any other type fails this cast before the use
    // case is built. Providers are asked left to right.
    return newInstance((o0_2) contextProvider.get(), (GetPairedApplianceListUseCase) pairedApplianceListUseCaseProvider.get(), (GetApplianceCapabilitiesUseCase) applianceCapabilitiesUseCaseProvider.get(), (GetApplianceCookStatusUseCase) applianceCookStatusUseCaseProvider.get(), (GetApplianceOverallConnectivityUseCase) applianceOverallConnectivityUseCaseProvider.get(), (FeatureSwitchRepository) featureSwitchRepositoryProvider.get());
  }

  /**
   * Parameter order matches both the use case constructor and the factory's provider order. Two
   * swapped providers of different types only fail at run time, in get().
   */
  public static AreAppliancesReportingActivityUseCase newInstance(o0_2 context,
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      GetApplianceCapabilitiesUseCase applianceCapabilitiesUseCase,
      GetApplianceCookStatusUseCase applianceCookStatusUseCase,
      GetApplianceOverallConnectivityUseCase applianceOverallConnectivityUseCase,
      FeatureSwitchRepository featureSwitchRepository) {
    return new AreAppliancesReportingActivityUseCase(context, pairedApplianceListUseCase, applianceCapabilitiesUseCase, applianceCookStatusUseCase, applianceOverallConnectivityUseCase, featureSwitchRepository);
  }
}
