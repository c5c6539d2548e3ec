/*
 * Builds IsGlobalTankScaleSupportedUseCase through Dagger's Factory interface from a
 * GetApplianceSensorsUseCase, the type that GetApplianceSensorsUseCase_Factory creates. get reads
 * it from the stored provider, casts it and passes it to newInstance.
 */
package com.syrerex.companion.appliance;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsGlobalTankScaleSupportedUseCase_Factory implements Factory {
  private final Provider applianceSensorsUseCaseProvider;

  private IsGlobalTankScaleSupportedUseCase_Factory(
      Provider applianceSensorsUseCaseProvider) {
    this.applianceSensorsUseCaseProvider = applianceSensorsUseCaseProvider;
  }

  @Override
  public IsGlobalTankScaleSupportedUseCase get() {
    // The provider is asked on every call. A result of another type throws ClassCastException
    // before a use case is built.
    return newInstance((GetApplianceSensorsUseCase) applianceSensorsUseCaseProvider.get());
  }

  public static IsGlobalTankScaleSupportedUseCase newInstance(
      GetApplianceSensorsUseCase applianceSensorsUseCase) {
    return new IsGlobalTankScaleSupportedUseCase(applianceSensorsUseCase);
  }
}
