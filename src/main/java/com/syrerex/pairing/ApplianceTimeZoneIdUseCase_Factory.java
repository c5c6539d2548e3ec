/*
 * Builds ApplianceTimeZoneIdUseCase objects for Dagger's Factory contract from two held providers,
 * one for a DispatcherProvider and one for GetApplianceOtherCapabilitiesUseCase.
 */
package com.syrerex.pairing;

import com.syrerex.appliance.GetApplianceOtherCapabilitiesUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplianceTimeZoneIdUseCase_Factory implements Factory<ApplianceTimeZoneIdUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetApplianceOtherCapabilitiesUseCase> getApplianceOtherCapabilitiesUseCaseProvider;

  private ApplianceTimeZoneIdUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetApplianceOtherCapabilitiesUseCase> getApplianceOtherCapabilitiesUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getApplianceOtherCapabilitiesUseCaseProvider = getApplianceOtherCapabilitiesUseCaseProvider;
  }

  /**
   * Each call asks both providers again and so builds a fresh use case; whether the two
   * dependencies are shared between calls is up to the providers, not this class.
   */
  @Override
  public ApplianceTimeZoneIdUseCase get() {
    return newInstance(dispatcherProvider.get(), getApplianceOtherCapabilitiesUseCaseProvider.get());
  }

  /**
   * Takes objects already in hand and skips the providers, so it can be called without a factory
   * instance.
   */
  public static ApplianceTimeZoneIdUseCase newInstance(DispatcherProvider dispatcherProvider,
      GetApplianceOtherCapabilitiesUseCase getApplianceOtherCapabilitiesUseCase) {
    return new ApplianceTimeZoneIdUseCase(dispatcherProvider, getApplianceOtherCapabilitiesUseCase);
  }
}
