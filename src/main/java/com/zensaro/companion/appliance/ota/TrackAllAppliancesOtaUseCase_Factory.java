/*
 * Assembles TrackAllAppliancesOtaUseCase from five dependencies. Two of them come from types built
 * elsewhere in this document: the paired-appliance use case from
 * GetDisplayablePairedAppliancesUseCase_Factory, and OtaCompletedUseCase, whose factory in turn
 * needs a RestartGrillAction. The constructor only stores the providers, and each get() reads all
 * five once, in declaration order, before newInstance passes them on.
 */
package com.zensaro.companion.appliance.ota;

import com.zensaro.appliance.ota.GetOtaStatusUseCase;
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class TrackAllAppliancesOtaUseCase_Factory implements b_2<TrackAllAppliancesOtaUseCase> {
  /**
   * Supplies the m0_2 value that is passed as the use case's scope.
   */
  private final a_2<m0_2> scopeProvider;

  private final a_2<DispatcherProvider> dispatcherProvider;

  private final a_2<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  private final a_2<GetOtaStatusUseCase> otaStatusUseCaseProvider;

  /**
   * Provider of OtaCompletedUseCase. Reading it on each get() also resolves that use case's own
   * dependencies at that moment.
   */
  private final a_2<OtaCompletedUseCase> otaCompletedUseCaseProvider;

  /**
   * Stores the providers without reading them, so building the factory resolves nothing.
   */
  public TrackAllAppliancesOtaUseCase_Factory(a_2<m0_2> scopeProvider,
      a_2<DispatcherProvider> dispatcherProvider,
      a_2<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider,
      a_2<GetOtaStatusUseCase> otaStatusUseCaseProvider,
      a_2<OtaCompletedUseCase> otaCompletedUseCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.otaStatusUseCaseProvider = otaStatusUseCaseProvider;
    this.otaCompletedUseCaseProvider = otaCompletedUseCaseProvider;
  }

  @Override
  public TrackAllAppliancesOtaUseCase get() {
    // Arguments are evaluated left to right. If any provider throws, the remaining ones are
    // skipped and no tracker is created.
    return newInstance(scopeProvider.get(), dispatcherProvider.get(), displayablePairedAppliancesUseCaseProvider.get(), otaStatusUseCaseProvider.get(), otaCompletedUseCaseProvider.get());
  }

  /**
   * Forwards the five values unchanged, in this order, to the TrackAllAppliancesOtaUseCase
   * constructor.
   */
  public static TrackAllAppliancesOtaUseCase newInstance(m0_2 scope,
      DispatcherProvider dispatcherProvider,
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      GetOtaStatusUseCase otaStatusUseCase, OtaCompletedUseCase otaCompletedUseCase) {
    return new TrackAllAppliancesOtaUseCase(scope, dispatcherProvider, displayablePairedAppliancesUseCase, otaStatusUseCase, otaCompletedUseCase);
  }
}
