package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Needs only the displayable paired appliances use case. That dependency is fetched again and a
 * new use case is built on every get().
 */
public final class GetApplianceDisplayNameUseCase_Factory implements c_2 {
  private final g_2 displayablePairedAppliancesUseCaseProvider;

  private GetApplianceDisplayNameUseCase_Factory(
      g_2 displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetApplianceDisplayNameUseCase get() {
    // A provider that returns anything other than GetDisplayablePairedAppliancesUseCase fails this
    // cast.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetApplianceDisplayNameUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetApplianceDisplayNameUseCase(displayablePairedAppliancesUseCase);
  }
}
