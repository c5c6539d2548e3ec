/*
 * Assembles GetRequiredOtaAlertUseCase from a scope, the paired-appliance use case that
 * GetDisplayablePairedAppliancesUseCase_Factory builds, an OTA status use case and an app
 * visibility repository. The four providers are stored at construction, and each get() reads every
 * provider once and hands the values to newInstance.
 */
package com.zensaro.companion.appliance.ota;

import com.zensaro.appliance.ota.GetOtaStatusUseCase;
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.zensaro.util.AppVisibilityRepository;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class GetRequiredOtaAlertUseCase_Factory implements b_2<GetRequiredOtaAlertUseCase> {
  /**
   * Supplies the m0_2 value that is passed as the use case's scope.
   */
  private final a_2<m0_2> scopeProvider;

  private final a_2<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  private final a_2<GetOtaStatusUseCase> otaStatusUseCaseProvider;

  private final a_2<AppVisibilityRepository> appVisibilityRepositoryProvider;

  /**
   * Stores the providers without reading them, so every dependency is resolved only when get()
   * runs.
   */
  public GetRequiredOtaAlertUseCase_Factory(a_2<m0_2> scopeProvider,
      a_2<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider,
      a_2<GetOtaStatusUseCase> otaStatusUseCaseProvider,
      a_2<AppVisibilityRepository> appVisibilityRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.otaStatusUseCaseProvider = otaStatusUseCaseProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
  }

  @Override
  public GetRequiredOtaAlertUseCase get() {
    // The providers are read left to right. An exception from one stops the build before the later
    // providers are read.
    return newInstance(scopeProvider.get(), displayablePairedAppliancesUseCaseProvider.get(), otaStatusUseCaseProvider.get(), appVisibilityRepositoryProvider.get());
  }

  /**
   * Forwards the four values, in this order, straight to the GetRequiredOtaAlertUseCase
   * constructor.
   */
  public static GetRequiredOtaAlertUseCase newInstance(m0_2 scope,
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      GetOtaStatusUseCase otaStatusUseCase, AppVisibilityRepository appVisibilityRepository) {
    return new GetRequiredOtaAlertUseCase(scope, displayablePairedAppliancesUseCase, otaStatusUseCase, appVisibilityRepository);
  }
}
