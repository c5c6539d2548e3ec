/*
 * Builds GetAppliancesSupportingWirelessProbesUseCase through Dagger's Factory interface. get asks
 * the stored provider for a GetDisplayablePairedAppliancesUseCase, casts it and passes it to
 * newInstance, which calls the use case constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppliancesSupportingWirelessProbesUseCase_Factory implements Factory {
  private final Provider displayablePairedAppliancesUseCaseProvider;

  private GetAppliancesSupportingWirelessProbesUseCase_Factory(
      Provider displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetAppliancesSupportingWirelessProbesUseCase get() {
    // The cast is checked only at run time, because the provider is raw. A provider of another
    // type throws ClassCastException before any use case exists, and each successful call builds a
    // new one.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetAppliancesSupportingWirelessProbesUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetAppliancesSupportingWirelessProbesUseCase(displayablePairedAppliancesUseCase);
  }
}
