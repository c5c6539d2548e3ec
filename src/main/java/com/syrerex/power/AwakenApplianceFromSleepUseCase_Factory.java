/*
 * Supplies AwakenApplianceFromSleepUseCase objects, each given the DispatcherProvider that the
 * single held provider returns when get runs; newInstance offers the same construction from a
 * DispatcherProvider already in hand.
 */
package com.syrerex.power;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AwakenApplianceFromSleepUseCase_Factory implements Factory<AwakenApplianceFromSleepUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private AwakenApplianceFromSleepUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AwakenApplianceFromSleepUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static AwakenApplianceFromSleepUseCase newInstance(DispatcherProvider dispatcherProvider) {
    return new AwakenApplianceFromSleepUseCase(dispatcherProvider);
  }
}
