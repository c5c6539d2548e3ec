/*
 * Builds SetApplianceCustomNameAction from a DispatcherProvider. get() resolves the stored
 * provider and passes the result to the static newInstance, which returns a new action every time.
 */
package com.zensaro.companion.appliance;

import com.zensaro.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetApplianceCustomNameAction_Factory implements Factory<SetApplianceCustomNameAction> {
  /**
   * Although it shares the name, this field is the injection Provider that wraps a
   * DispatcherProvider; get() unwraps it.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public SetApplianceCustomNameAction_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetApplianceCustomNameAction get() {
    return newInstance(dispatcherProvider.get());
  }

  public static SetApplianceCustomNameAction newInstance(DispatcherProvider dispatcherProvider) {
    return new SetApplianceCustomNameAction(dispatcherProvider);
  }
}
