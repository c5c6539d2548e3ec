/*
 * Builds ToggleKnobLightsAction for Dagger, taking the DispatcherProvider it needs from a stored
 * provider each time get() runs; newInstance() lets callers pass that dependency directly.
 */
package com.syrerex.companion.appliance.primitives;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ToggleKnobLightsAction_Factory implements Factory<ToggleKnobLightsAction> {
  /**
   * Holds a provider of the DispatcherProvider rather than the value itself, so the lookup waits
   * until get().
   */
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private ToggleKnobLightsAction_Factory(
      Provider<DispatcherProvider> dispatcherProviderProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
  }

  @Override
  public ToggleKnobLightsAction get() {
    return newInstance(dispatcherProviderProvider.get());
  }

  public static ToggleKnobLightsAction newInstance(DispatcherProvider dispatcherProvider) {
    return new ToggleKnobLightsAction(dispatcherProvider);
  }
}
