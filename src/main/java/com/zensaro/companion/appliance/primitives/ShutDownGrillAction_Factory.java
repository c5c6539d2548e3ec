/*
 * Builds ShutDownGrillAction objects for the b_2 contract, and each get() returns a new instance
 * because the action takes no constructor arguments.
 */
package com.zensaro.companion.appliance.primitives;

import xq.b_2;

public final class ShutDownGrillAction_Factory implements b_2<ShutDownGrillAction> {
  @Override
  public ShutDownGrillAction get() {
    return newInstance();
  }

  public static ShutDownGrillAction newInstance() {
    return new ShutDownGrillAction();
  }

  private static final class InstanceHolder {
    private static final ShutDownGrillAction_Factory INSTANCE = new ShutDownGrillAction_Factory();
  }
}
