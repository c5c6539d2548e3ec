package com.syrerex.companion.appliance;

import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

/**
 * Takes only a DispatcherProvider. Each get() asks the provider again and builds a new action.
 */
public final class SetApplianceCustomNameAction_Factory implements c_2 {
  private final g_2 dispatcherProvider;

  private SetApplianceCustomNameAction_Factory(g_2 dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SetApplianceCustomNameAction get() {
    // A provider that returns anything other than DispatcherProvider fails this cast.
    return newInstance((DispatcherProvider) dispatcherProvider.get());
  }

  public static SetApplianceCustomNameAction newInstance(DispatcherProvider dispatcherProvider) {
    return new SetApplianceCustomNameAction(dispatcherProvider);
  }
}
