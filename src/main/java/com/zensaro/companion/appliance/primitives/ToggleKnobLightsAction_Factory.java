/*
 * Builds ToggleKnobLightsAction around a DispatcherProvider that is read from the stored a_2
 * provider on every get() call, not when the factory is constructed.
 */
package com.zensaro.companion.appliance.primitives;

import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class ToggleKnobLightsAction_Factory implements b_2<ToggleKnobLightsAction> {
  private final a_2<DispatcherProvider> dispatcherProvider;

  public ToggleKnobLightsAction_Factory(a_2<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ToggleKnobLightsAction get() {
    return newInstance(dispatcherProvider.get());
  }

  /**
   * Entry point for callers that already hold a DispatcherProvider; it passes the value straight
   * to the action's constructor.
   */
  public static ToggleKnobLightsAction newInstance(DispatcherProvider dispatcherProvider) {
    return new ToggleKnobLightsAction(dispatcherProvider);
  }
}
