/*
 * Builds GetApplianceDisplayNameUseCase through Dagger's Factory interface from a single
 * dependency. get asks the stored provider for a GetDisplayablePairedAppliancesUseCase, casts it
 * and hands it to newInstance, which calls the constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetApplianceDisplayNameUseCase_Factory implements Factory {
  private final Provider displayablePairedAppliancesUseCaseProvider;

  private GetApplianceDisplayNameUseCase_Factory(
      Provider displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetApplianceDisplayNameUseCase get() {
    // The provider is raw, so a wrong type only shows up here as a ClassCastException. Each call
    // builds a new use case.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetApplianceDisplayNameUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetApplianceDisplayNameUseCase(displayablePairedAppliancesUseCase);
  }
}
