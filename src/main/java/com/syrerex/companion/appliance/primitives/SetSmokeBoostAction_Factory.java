/*
 * Supplies SetSmokeBoostAction to Dagger; the action needs no dependencies, so get() and
 * newInstance() both just build a new one on each call.
 */
package com.syrerex.companion.appliance.primitives;

import dagger.internal.Factory;

public final class SetSmokeBoostAction_Factory implements Factory<SetSmokeBoostAction> {
  @Override
  public SetSmokeBoostAction get() {
    return newInstance();
  }

  public static SetSmokeBoostAction newInstance() {
    return new SetSmokeBoostAction();
  }

  private static final class InstanceHolder {
    static final SetSmokeBoostAction_Factory INSTANCE = new SetSmokeBoostAction_Factory();
  }
}
