package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.nux.CompanionNuxRepository;

import rz.c_2;
import rz.g_2;

/**
 * Combines paired appliance data with the companion NUX repository. Each get() builds a new use
 * case.
 */
public final class GetPairingRequiredUseCase_Factory implements c_2 {
  private final g_2 displayablePairedAppliancesUseCaseProvider;

  private final g_2 companionNuxRepositoryProvider;

  private GetPairingRequiredUseCase_Factory(
      g_2 displayablePairedAppliancesUseCaseProvider,
      g_2 companionNuxRepositoryProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.companionNuxRepositoryProvider = companionNuxRepositoryProvider;
  }

  @Override
  public GetPairingRequiredUseCase get() {
    // The appliances provider is asked before the repository provider, following Java's
    // left-to-right argument order.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get(), (CompanionNuxRepository) companionNuxRepositoryProvider.get());
  }

  public static GetPairingRequiredUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      CompanionNuxRepository companionNuxRepository) {
    return new GetPairingRequiredUseCase(displayablePairedAppliancesUseCase, companionNuxRepository);
  }
}
