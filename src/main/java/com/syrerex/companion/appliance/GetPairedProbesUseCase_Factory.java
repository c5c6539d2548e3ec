/*
 * Builds GetPairedProbesUseCase through Dagger's Factory interface. get asks the stored provider
 * for a GetDisplayablePairedAppliancesUseCase, casts it and hands it to newInstance, which calls
 * the constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPairedProbesUseCase_Factory implements Factory {
  private final Provider displayablePairedAppliancesUseCaseProvider;

  private GetPairedProbesUseCase_Factory(
      Provider displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetPairedProbesUseCase get() {
    // The cast is checked only at run time, because the provider is raw. The provider is asked on
    // every call, and each call returns a new use case.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetPairedProbesUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetPairedProbesUseCase(displayablePairedAppliancesUseCase);
  }
}
