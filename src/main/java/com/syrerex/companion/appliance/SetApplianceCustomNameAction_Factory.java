/*
 * Builds SetApplianceCustomNameAction through Dagger's Factory interface from a
 * DispatcherProvider. get reads it from the stored provider, casts it and passes it to
 * newInstance, which calls the constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetApplianceCustomNameAction_Factory implements Factory {
  private final Provider dispatcherProvider;

  private SetApplianceCustomNameAction_Factory(Provider dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetApplianceCustomNameAction get() {
    // The provider is asked on every call. If it returns anything other than a DispatcherProvider,
    // the cast throws before the action is built.
    return newInstance((DispatcherProvider) dispatcherProvider.get());
  }

  public static SetApplianceCustomNameAction newInstance(DispatcherProvider dispatcherProvider) {
    return new SetApplianceCustomNameAction(dispatcherProvider);
  }
}
