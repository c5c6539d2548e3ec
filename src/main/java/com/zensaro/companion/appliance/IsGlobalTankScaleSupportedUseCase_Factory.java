/*
 * Builds IsGlobalTankScaleSupportedUseCase from a GetApplianceSensorsUseCase, the same type that
 * GetApplianceSensorsUseCase_Factory constructs. get() resolves the stored provider and passes its
 * value to the static newInstance, which creates the use case.
 */
package com.zensaro.companion.appliance;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsGlobalTankScaleSupportedUseCase_Factory implements Factory<IsGlobalTankScaleSupportedUseCase> {
  private final Provider<GetApplianceSensorsUseCase> applianceSensorsUseCaseProvider;

  public IsGlobalTankScaleSupportedUseCase_Factory(
      Provider<GetApplianceSensorsUseCase> applianceSensorsUseCaseProvider) {
    this.applianceSensorsUseCaseProvider = applianceSensorsUseCaseProvider;
  }

  @Override
  public IsGlobalTankScaleSupportedUseCase get() {
    return newInstance(applianceSensorsUseCaseProvider.get());
  }

  public static IsGlobalTankScaleSupportedUseCase newInstance(
      GetApplianceSensorsUseCase applianceSensorsUseCase) {
    return new IsGlobalTankScaleSupportedUseCase(applianceSensorsUseCase);
  }
}
