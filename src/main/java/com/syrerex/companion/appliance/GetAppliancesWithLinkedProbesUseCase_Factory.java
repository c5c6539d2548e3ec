package com.syrerex.companion.appliance;

import rz.c_2;
import rz.g_2;

/**
 * Depends on the wireless probes use case from this package. Each get() first asks that provider
 * for one, then wraps it in a new use case.
 */
public final class GetAppliancesWithLinkedProbesUseCase_Factory implements c_2 {
  private final g_2 appliancesSupportingWirelessProbesUseCaseProvider;

  private GetAppliancesWithLinkedProbesUseCase_Factory(
      g_2 appliancesSupportingWirelessProbesUseCaseProvider) {
    this.appliancesSupportingWirelessProbesUseCaseProvider = appliancesSupportingWirelessProbesUseCaseProvider;
  }

  @Override
  public GetAppliancesWithLinkedProbesUseCase get() {
    return newInstance((GetAppliancesSupportingWirelessProbesUseCase) appliancesSupportingWirelessProbesUseCaseProvider.get());
  }

  public static GetAppliancesWithLinkedProbesUseCase newInstance(
      GetAppliancesSupportingWirelessProbesUseCase appliancesSupportingWirelessProbesUseCase) {
    return new GetAppliancesWithLinkedProbesUseCase(appliancesSupportingWirelessProbesUseCase);
  }
}
