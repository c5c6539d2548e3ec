/*
 * Builds GetPairingRequiredUseCase from one GetDisplayablePairedAppliancesUseCase. The constructor
 * stores that dependency's provider, and get() resolves it and hands it to the static newInstance,
 * which calls the use case's constructor.
 */
package com.zensaro.companion.appliance;

import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPairingRequiredUseCase_Factory implements Factory<GetPairingRequiredUseCase> {
  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  public GetPairingRequiredUseCase_Factory(
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  /**
   * Creates a new use case on every call; the provider itself decides whether the dependency is
   * shared.
   */
  @Override
  public GetPairingRequiredUseCase get() {
    return newInstance(displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetPairingRequiredUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetPairingRequiredUseCase(displayablePairedAppliancesUseCase);
  }
}
