/*
 * Supplies SetTimerAction objects to Dagger through its Factory interface, building each one with
 * the no-argument constructor.
 */
package com.zensaro.companion.appliance.primitives;

import dagger.internal.Factory;

public final class SetTimerAction_Factory implements Factory<SetTimerAction> {
  @Override
  public SetTimerAction get() {
    return newInstance();
  }

  public static SetTimerAction newInstance() {
    return new SetTimerAction();
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this single factory only when InstanceHolder is first loaded, so it is built
     * lazily.
     */
    private static final SetTimerAction_Factory INSTANCE = new SetTimerAction_Factory();
  }
}
