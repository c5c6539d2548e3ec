package com.syrerex.companion.appliance;

import rz.c_2;
import rz.g_2;

/**
 * Depends only on the sensors use case from this package. Each get() asks that provider again and
 * builds a new use case.
 */
public final class IsGlobalTankScaleSupportedUseCase_Factory implements c_2 {
  private final g_2 applianceSensorsUseCaseProvider;

  private IsGlobalTankScaleSupportedUseCase_Factory(
      g_2 applianceSensorsUseCaseProvider) {
    this.applianceSensorsUseCaseProvider = applianceSensorsUseCaseProvider;
  }

  @Override
  public IsGlobalTankScaleSupportedUseCase get() {
    return newInstance((GetApplianceSensorsUseCase) applianceSensorsUseCaseProvider.get());
  }

  public static IsGlobalTankScaleSupportedUseCase newInstance(
      GetApplianceSensorsUseCase applianceSensorsUseCase) {
    return new IsGlobalTankScaleSupportedUseCase(applianceSensorsUseCase);
  }
}
