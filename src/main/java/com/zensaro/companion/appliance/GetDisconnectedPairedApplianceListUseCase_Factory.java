/*
 * Builds GetDisconnectedPairedApplianceListUseCase objects for Dagger: get asks the stored
 * provider for a GetDisplayablePairedAppliancesUseCase and passes it to newInstance, which calls
 * the constructor.
 */
package com.zensaro.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDisconnectedPairedApplianceListUseCase_Factory implements Factory<GetDisconnectedPairedApplianceListUseCase> {
  /**
   * The provider is queried on every get call, not once when this factory is constructed.
   */
  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  public GetDisconnectedPairedApplianceListUseCase_Factory(
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetDisconnectedPairedApplianceListUseCase get() {
    // Each call builds a new use case object, because this factory caches nothing, so any reuse
    // has to come from how the factory is scoped or wrapped.
    return newInstance(displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetDisconnectedPairedApplianceListUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetDisconnectedPairedApplianceListUseCase(displayablePairedAppliancesUseCase);
  }
}
