/*
 * Builds a GetPairedAppliancesForRecipeDimensionSelection from a
 * GetDisplayablePairedAppliancesUseCase, which get() resolves and passes through newInstance to
 * the constructor.
 */
package com.syrerex.companion.recipe;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPairedAppliancesForRecipeDimensionSelection_Factory implements Factory<GetPairedAppliancesForRecipeDimensionSelection> {
  /**
   * The field is named for its type without the Get prefix. It holds the provider of
   * GetDisplayablePairedAppliancesUseCase, a type that RegisterProductUseCase_Factory also
   * requests.
   */
  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  private GetPairedAppliancesForRecipeDimensionSelection_Factory(
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetPairedAppliancesForRecipeDimensionSelection get() {
    // A new selection object is made on every call; nothing is cached here.
    return newInstance(displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetPairedAppliancesForRecipeDimensionSelection newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetPairedAppliancesForRecipeDimensionSelection(displayablePairedAppliancesUseCase);
  }
}
