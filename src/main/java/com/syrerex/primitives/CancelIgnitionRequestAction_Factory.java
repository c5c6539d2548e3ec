/*
 * Supplies CancelIgnitionRequestAction objects through Dagger's Factory interface; with nothing to
 * inject, each get call returns a new action from the no-argument constructor.
 */
package com.syrerex.primitives;

import dagger.internal.Factory;

public final class CancelIgnitionRequestAction_Factory implements Factory<CancelIgnitionRequestAction> {
  @Override
  public CancelIgnitionRequestAction get() {
    return newInstance();
  }

  public static CancelIgnitionRequestAction newInstance() {
    return new CancelIgnitionRequestAction();
  }

  private static final class InstanceHolder {
    static final CancelIgnitionRequestAction_Factory INSTANCE = new CancelIgnitionRequestAction_Factory();
  }
}
