/*
 * Builds GetConnectedPairedApplianceListUseCase from one GetDisplayablePairedAppliancesUseCase.
 * The constructor stores the provider for that dependency. get() resolves it and passes it to the
 * static newInstance, which constructs the use case. Callers that already hold the dependency can
 * call newInstance directly.
 */
package com.zensaro.companion.appliance;

import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConnectedPairedApplianceListUseCase_Factory implements Factory<GetConnectedPairedApplianceListUseCase> {
  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  public GetConnectedPairedApplianceListUseCase_Factory(
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  /**
   * Resolves the provider on each call, so each returned use case gets whatever the provider
   * yields at that moment.
   */
  @Override
  public GetConnectedPairedApplianceListUseCase get() {
    return newInstance(displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetConnectedPairedApplianceListUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetConnectedPairedApplianceListUseCase(displayablePairedAppliancesUseCase);
  }
}
