/*
 * Builds SetApplianceDisplayOptionsUseCase objects for Dagger. get() takes one DispatcherProvider
 * from the stored provider and passes it to newInstance, which calls the constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetApplianceDisplayOptionsUseCase_Factory implements Factory<SetApplianceDisplayOptionsUseCase> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private SetApplianceDisplayOptionsUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetApplianceDisplayOptionsUseCase get() {
    // Each call asks the provider again and runs the constructor, so every get() returns a new use
    // case that no other call shares.
    return newInstance(dispatcherProvider.get());
  }

  public static SetApplianceDisplayOptionsUseCase newInstance(DispatcherProvider dispatcherProvider) {
    return new SetApplianceDisplayOptionsUseCase(dispatcherProvider);
  }
}
