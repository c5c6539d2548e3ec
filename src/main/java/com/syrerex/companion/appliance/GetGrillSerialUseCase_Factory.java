package com.syrerex.companion.appliance;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;

import rz.c_2;
import rz.g_2;

/**
 * Depends only on the appliance capabilities use case. Each get() fetches it again and returns a
 * new use case.
 */
public final class GetGrillSerialUseCase_Factory implements c_2 {
  private final g_2 applianceCapabilitiesUseCaseProvider;

  private GetGrillSerialUseCase_Factory(
      g_2 applianceCapabilitiesUseCaseProvider) {
    this.applianceCapabilitiesUseCaseProvider = applianceCapabilitiesUseCaseProvider;
  }

  @Override
  public GetGrillSerialUseCase get() {
    return newInstance((GetApplianceCapabilitiesUseCase) applianceCapabilitiesUseCaseProvider.get());
  }

  public static GetGrillSerialUseCase newInstance(
      GetApplianceCapabilitiesUseCase applianceCapabilitiesUseCase) {
    return new GetGrillSerialUseCase(applianceCapabilitiesUseCase);
  }
}
