/*
 * Builds SetApplianceDisplayOptionsUseCase from a DispatcherProvider. get() resolves the stored
 * provider and hands the result to the static newInstance, which constructs a new use case per
 * call.
 */
package com.zensaro.companion.appliance;

import com.zensaro.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetApplianceDisplayOptionsUseCase_Factory implements Factory<SetApplianceDisplayOptionsUseCase> {
  /**
   * Holds the injection Provider that wraps a DispatcherProvider, not the DispatcherProvider
   * itself; it is resolved only inside get().
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public SetApplianceDisplayOptionsUseCase_Factory(
      Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetApplianceDisplayOptionsUseCase get() {
    return newInstance(dispatcherProvider.get());
  }

  public static SetApplianceDisplayOptionsUseCase newInstance(
      DispatcherProvider dispatcherProvider) {
    return new SetApplianceDisplayOptionsUseCase(dispatcherProvider);
  }
}
