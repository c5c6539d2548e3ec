/*
 * Supplies SetAuxiliaryBurnerAction objects; get fetches a DispatcherProvider from the held
 * provider on each call and hands it to the constructor through newInstance, so each call yields a
 * separate action.
 */
package com.syrerex.primitives;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetAuxiliaryBurnerAction_Factory implements Factory<SetAuxiliaryBurnerAction> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private SetAuxiliaryBurnerAction_Factory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetAuxiliaryBurnerAction get() {
    return newInstance(dispatcherProvider.get());
  }

  public static SetAuxiliaryBurnerAction newInstance(DispatcherProvider dispatcherProvider) {
    return new SetAuxiliaryBurnerAction(dispatcherProvider);
  }
}
