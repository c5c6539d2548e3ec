package com.syrerex.companion.appliance;

import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Depends only on the displayable paired appliances use case. Each get() asks its provider again
 * and builds a new use case.
 */
public final class GetAppliancesSupportingWirelessProbesUseCase_Factory implements c_2 {
  private final g_2 displayablePairedAppliancesUseCaseProvider;

  private GetAppliancesSupportingWirelessProbesUseCase_Factory(
      g_2 displayablePairedAppliancesUseCaseProvider) {
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
  }

  @Override
  public GetAppliancesSupportingWirelessProbesUseCase get() {
    // A provider that returns any other type fails this cast.
    return newInstance((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
  }

  public static GetAppliancesSupportingWirelessProbesUseCase newInstance(
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase) {
    return new GetAppliancesSupportingWirelessProbesUseCase(displayablePairedAppliancesUseCase);
  }
}
