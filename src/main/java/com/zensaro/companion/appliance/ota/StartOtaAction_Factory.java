/*
 * Supplies StartOtaAction objects to Dagger through its Factory interface, building each one with
 * the no-argument constructor.
 */
package com.zensaro.companion.appliance.ota;

import dagger.internal.Factory;

public final class StartOtaAction_Factory implements Factory<StartOtaAction> {
  @Override
  public StartOtaAction get() {
    // Delegates to newInstance, so every call returns a fresh object rather than a shared one.
    return newInstance();
  }

  public static StartOtaAction newInstance() {
    return new StartOtaAction();
  }

  private static final class InstanceHolder {
    private static final StartOtaAction_Factory INSTANCE = new StartOtaAction_Factory();
  }
}
