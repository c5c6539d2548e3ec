/*
 * Supplies SetCookModeAction objects; the action needs no inputs, so each get call builds one more
 * through newInstance.
 */
package com.syrerex.primitives;

import dagger.internal.Factory;

public final class SetCookModeAction_Factory implements Factory<SetCookModeAction> {
  @Override
  public SetCookModeAction get() {
    return newInstance();
  }

  public static SetCookModeAction newInstance() {
    return new SetCookModeAction();
  }

  private static final class InstanceHolder {
    static final SetCookModeAction_Factory INSTANCE = new SetCookModeAction_Factory();
  }
}
