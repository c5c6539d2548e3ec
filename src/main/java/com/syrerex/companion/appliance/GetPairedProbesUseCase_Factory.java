package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Needs only the displayable paired appliances use case. Each get() fetches it again and builds a
 * new use case.
 */
public final class GetPairedProbesUseCase_Factory implements c_2 {
  private final g_2 displayablePairedAppliancesUseCaseProvider;

  private GetPairedProbesUseCase_Factory(
      g_2 displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetPairedProbesUseCase get() {
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetPairedProbesUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetPairedProbesUseCase(displayablePairedAppliancesUseCase);
  }
}
