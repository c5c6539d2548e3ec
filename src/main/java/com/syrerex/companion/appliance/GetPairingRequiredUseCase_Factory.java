/*
 * Builds GetPairingRequiredUseCase through Dagger's Factory interface from two dependencies: the
 * displayable paired appliances use case and the companion NUX repository. get asks both providers
 * in that order, casts the results and passes them to newInstance, which calls the constructor
 * with the same order.
 */
package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.nux.CompanionNuxRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPairingRequiredUseCase_Factory implements Factory {
  private final Provider displayablePairedAppliancesUseCaseProvider;

  private final Provider companionNuxRepositoryProvider;

  private GetPairingRequiredUseCase_Factory(
      Provider displayablePairedAppliancesUseCaseProvider,
      Provider companionNuxRepositoryProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.companionNuxRepositoryProvider = companionNuxRepositoryProvider;
  }

  @Override
  public GetPairingRequiredUseCase get() {
    // Arguments are evaluated left to right. If the first provider throws, the repository provider
    // is never asked, and a provider of the wrong type throws ClassCastException at its cast.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get(), (CompanionNuxRepository) companionNuxRepositoryProvider.get());
  }

  /**
   * Takes both dependencies directly and builds a new use case on every call.
   */
  public static GetPairingRequiredUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      CompanionNuxRepository companionNuxRepository) {
    return new GetPairingRequiredUseCase(displayablePairedAppliancesUseCase, companionNuxRepository);
  }
}
