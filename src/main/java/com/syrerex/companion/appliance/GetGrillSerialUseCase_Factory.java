/*
 * Builds GetGrillSerialUseCase through Dagger's Factory interface from a
 * GetApplianceCapabilitiesUseCase. get reads it from the stored provider, casts it and passes it
 * to newInstance.
 */
package com.syrerex.companion.appliance;

import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetGrillSerialUseCase_Factory implements Factory {
  private final Provider applianceCapabilitiesUseCaseProvider;

  private GetGrillSerialUseCase_Factory(
      Provider applianceCapabilitiesUseCaseProvider) {
    this.applianceCapabilitiesUseCaseProvider = applianceCapabilitiesUseCaseProvider;
  }

  @Override
  public GetGrillSerialUseCase get() {
    // The provider is asked again on every call. If its result is not a
    // GetApplianceCapabilitiesUseCase, the cast throws before a use case is built.
    return newInstance((GetApplianceCapabilitiesUseCase) applianceCapabilitiesUseCaseProvider.get());
  }

  public static GetGrillSerialUseCase newInstance(
      GetApplianceCapabilitiesUseCase applianceCapabilitiesUseCase) {
    return new GetGrillSerialUseCase(applianceCapabilitiesUseCase);
  }
}
