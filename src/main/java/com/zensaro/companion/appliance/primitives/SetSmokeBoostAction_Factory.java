/*
 * Builds SetSmokeBoostAction objects for the b_2 contract, and each get() returns a new instance
 * because the action takes no constructor arguments.
 */
package com.zensaro.companion.appliance.primitives;

import xq.b_2;

public final class SetSmokeBoostAction_Factory implements b_2<SetSmokeBoostAction> {
  @Override
  public SetSmokeBoostAction get() {
    return newInstance();
  }

  public static SetSmokeBoostAction newInstance() {
    return new SetSmokeBoostAction();
  }

  private static final class InstanceHolder {
    private static final SetSmokeBoostAction_Factory INSTANCE = new SetSmokeBoostAction_Factory();
  }
}
