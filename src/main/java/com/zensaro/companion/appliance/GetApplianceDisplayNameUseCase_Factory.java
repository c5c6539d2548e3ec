/*
 * Builds GetApplianceDisplayNameUseCase objects from one dependency, a
 * GetDisplayablePairedAppliancesUseCase taken from the provider given to the constructor. get()
 * resolves that provider and passes the result to the static newInstance, which constructs the use
 * case.
 */
package com.zensaro.companion.appliance;

import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetApplianceDisplayNameUseCase_Factory implements Factory<GetApplianceDisplayNameUseCase> {
  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  public GetApplianceDisplayNameUseCase_Factory(
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  /**
   * Returns a new use case on every call, even if the provider hands back the same dependency each
   * time.
   */
  @Override
  public GetApplianceDisplayNameUseCase get() {
    return newInstance(displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetApplianceDisplayNameUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetApplianceDisplayNameUseCase(displayablePairedAppliancesUseCase);
  }
}
