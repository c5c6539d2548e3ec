/*
 * Builds PutApplianceToSleepUseCase objects. get() fetches a DispatcherProvider from the injected
 * provider at call time and passes it to the constructor through newInstance.
 */
package com.zensaro.power;

import com.zensaro.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PutApplianceToSleepUseCase_Factory implements Factory<PutApplianceToSleepUseCase> {
  /**
   * Read on every get() call, so each use case receives whatever DispatcherProvider the binding
   * supplies at that moment.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public PutApplianceToSleepUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PutApplianceToSleepUseCase get() {
    // Passing the provider through newInstance keeps one construction path for injected callers
    // and direct callers alike.
    return newInstance(dispatcherProvider.get());
  }

  public static PutApplianceToSleepUseCase newInstance(DispatcherProvider dispatcherProvider) {
    return new PutApplianceToSleepUseCase(dispatcherProvider);
  }
}
