/*
 * Builds SetIRIntensityAction objects. get() fetches a DispatcherProvider from the injected
 * provider at call time and hands it to the constructor through newInstance.
 */
package com.zensaro.primitives;

import com.zensaro.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIRIntensityAction_Factory implements Factory<SetIRIntensityAction> {
  /**
   * Read on each get() call rather than stored as a resolved value, so each action gets the
   * dispatcher source current at that moment.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public SetIRIntensityAction_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetIRIntensityAction get() {
    return newInstance(dispatcherProvider.get());
  }

  public static SetIRIntensityAction newInstance(DispatcherProvider dispatcherProvider) {
    // The same constructor path serves both get() and direct callers.
    return new SetIRIntensityAction(dispatcherProvider);
  }
}
