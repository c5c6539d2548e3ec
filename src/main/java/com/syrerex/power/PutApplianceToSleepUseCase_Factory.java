/*
 * Supplies PutApplianceToSleepUseCase objects built around a DispatcherProvider; get reads the
 * held provider every time, and newInstance builds from a DispatcherProvider passed in directly.
 */
package com.syrerex.power;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PutApplianceToSleepUseCase_Factory implements Factory<PutApplianceToSleepUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private PutApplianceToSleepUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PutApplianceToSleepUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static PutApplianceToSleepUseCase newInstance(DispatcherProvider dispatcherProvider) {
    return new PutApplianceToSleepUseCase(dispatcherProvider);
  }
}
