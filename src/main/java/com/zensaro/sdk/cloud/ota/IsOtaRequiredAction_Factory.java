/*
 * Builds IsOtaRequiredAction objects from two stored values, a dispatcher and a minimum appliance
 * software version action. create() and the constructor only keep the two arguments, so nothing is
 * resolved until get() runs. get() then hands both values to newInstance, which calls the
 * constructor directly, so every get() call yields a new action.
 */
package com.zensaro.sdk.cloud.ota;

import com.zensaro.util.DispatcherProvider;
import com.zensaro.version.GetMinimumApplianceSoftwareVersionAction;

import mt.a_2;

import xq.b_2;

public final class IsOtaRequiredAction_Factory implements b_2 {
  private final a_2 dispatcherProvider;

  private final a_2 minimumVersionActionProvider;

  public IsOtaRequiredAction_Factory(a_2 dispatcherProvider,
      a_2 minimumVersionActionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.minimumVersionActionProvider = minimumVersionActionProvider;
  }

  public static IsOtaRequiredAction_Factory create(
      a_2 dispatcherProvider,
      a_2 minimumVersionActionProvider) {
    return new IsOtaRequiredAction_Factory(dispatcherProvider, minimumVersionActionProvider);
  }

  public static IsOtaRequiredAction newInstance(DispatcherProvider dispatcherProvider,
      GetMinimumApplianceSoftwareVersionAction minimumVersionAction) {
    return new IsOtaRequiredAction(dispatcherProvider, minimumVersionAction);
  }

  @Override
  public IsOtaRequiredAction get() {
    // Each value is cast to its parameter type, so an object of the wrong type fails here with
    // ClassCastException instead of inside the action.
    return newInstance((DispatcherProvider) dispatcherProvider.get(), (GetMinimumApplianceSoftwareVersionAction) minimumVersionActionProvider.get());
  }
}
