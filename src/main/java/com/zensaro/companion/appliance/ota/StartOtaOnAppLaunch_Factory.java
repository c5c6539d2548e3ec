/*
 * Builds StartOtaOnAppLaunch from a DispatcherProvider and a StartOtaAction, which
 * StartOtaAction_Factory can construct. Both values are read from stored a_2 providers on each
 * get() call and passed to newInstance in that order.
 */
package com.zensaro.companion.appliance.ota;

import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class StartOtaOnAppLaunch_Factory implements b_2<StartOtaOnAppLaunch> {
  private final a_2<DispatcherProvider> dispatcherProvider;

  private final a_2<StartOtaAction> actionProvider;

  public StartOtaOnAppLaunch_Factory(a_2<DispatcherProvider> dispatcherProvider,
      a_2<StartOtaAction> actionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.actionProvider = actionProvider;
  }

  @Override
  public StartOtaOnAppLaunch get() {
    // The dispatcher is read before the action; if it throws, the action provider is never read.
    return newInstance(dispatcherProvider.get(), actionProvider.get());
  }

  public static StartOtaOnAppLaunch newInstance(DispatcherProvider dispatcherProvider,
      StartOtaAction action) {
    return new StartOtaOnAppLaunch(dispatcherProvider, action);
  }
}
