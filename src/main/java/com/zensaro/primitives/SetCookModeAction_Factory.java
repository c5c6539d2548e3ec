/*
 * Supplies SetCookModeAction through Dagger's Factory interface. It needs no dependencies, so each
 * get() returns a new action.
 */
package com.zensaro.primitives;

import dagger.internal.Factory;

public final class SetCookModeAction_Factory implements Factory<SetCookModeAction> {
  @Override
  public SetCookModeAction get() {
    return newInstance();
  }

  public static SetCookModeAction newInstance() {
    return new SetCookModeAction();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final SetCookModeAction_Factory INSTANCE = new SetCookModeAction_Factory();
  }
}
