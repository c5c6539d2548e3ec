/*
 * Supplies CancelIgnitionRequestAction through Dagger's Factory interface. It needs no
 * dependencies, so each get() call returns a new action built by newInstance.
 */
package com.zensaro.primitives;

import dagger.internal.Factory;

public final class CancelIgnitionRequestAction_Factory implements Factory<CancelIgnitionRequestAction> {
  @Override
  public CancelIgnitionRequestAction get() {
    return newInstance();
  }

  public static CancelIgnitionRequestAction newInstance() {
    return new CancelIgnitionRequestAction();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final CancelIgnitionRequestAction_Factory INSTANCE = new CancelIgnitionRequestAction_Factory();
  }
}
