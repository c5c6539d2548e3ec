/*
 * Builds GetConnectedPairedApplianceListUseCase through Dagger's Factory interface. get asks the
 * stored provider for a GetDisplayablePairedAppliancesUseCase, casts it and passes it to
 * newInstance, which calls the constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetConnectedPairedApplianceListUseCase_Factory implements Factory {
  private final Provider displayablePairedAppliancesUseCaseProvider;

  private GetConnectedPairedApplianceListUseCase_Factory(
      Provider displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetConnectedPairedApplianceListUseCase get() {
    // The provider is raw, so its result is cast at run time. A provider of the wrong type throws
    // ClassCastException here, and each call returns a new use case.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetConnectedPairedApplianceListUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetConnectedPairedApplianceListUseCase(displayablePairedAppliancesUseCase);
  }
}
