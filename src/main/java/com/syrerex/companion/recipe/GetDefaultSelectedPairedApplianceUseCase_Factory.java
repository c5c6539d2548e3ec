/*
 * Builds a GetDefaultSelectedPairedApplianceUseCase on top of
 * GetPairedAppliancesForRecipeDimensionSelection, the next link in a chain that ends at
 * GetDisplayablePairedAppliancesUseCase. get() resolves that one dependency and passes it through
 * newInstance to the constructor.
 */
package com.syrerex.companion.recipe;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetDefaultSelectedPairedApplianceUseCase_Factory implements Factory<GetDefaultSelectedPairedApplianceUseCase> {
  private final Provider<GetPairedAppliancesForRecipeDimensionSelection> getPairedAppliancesForRecipeDimensionSelectionProvider;

  private GetDefaultSelectedPairedApplianceUseCase_Factory(
      Provider<GetPairedAppliancesForRecipeDimensionSelection> getPairedAppliancesForRecipeDimensionSelectionProvider) {
    this.getPairedAppliancesForRecipeDimensionSelectionProvider = getPairedAppliancesForRecipeDimensionSelectionProvider;
  }

  @Override
  public GetDefaultSelectedPairedApplianceUseCase get() {
    // If the dependency comes from GetPairedAppliancesForRecipeDimensionSelection_Factory, this
    // call first builds it and then its own dependency.
    return newInstance(getPairedAppliancesForRecipeDimensionSelectionProvider.get());
  }

  public static GetDefaultSelectedPairedApplianceUseCase newInstance(
      GetPairedAppliancesForRecipeDimensionSelection getPairedAppliancesForRecipeDimensionSelection) {
    return new GetDefaultSelectedPairedApplianceUseCase(getPairedAppliancesForRecipeDimensionSelection);
  }
}
