/*
 * Builds ShutDownGrillAction for Dagger by taking a SetCookModeAction from its stored provider on
 * each get() call and passing it to newInstance(), which calls the constructor directly.
 */
package com.syrerex.companion.appliance.primitives;

import com.syrerex.primitives.SetCookModeAction;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShutDownGrillAction_Factory implements Factory<ShutDownGrillAction> {
  private final Provider<SetCookModeAction> setCookModeActionProvider;

  private ShutDownGrillAction_Factory(Provider<SetCookModeAction> setCookModeActionProvider) {
    this.setCookModeActionProvider = setCookModeActionProvider;
  }

  @Override
  public ShutDownGrillAction get() {
    // The factory caches nothing, so every call returns a new ShutDownGrillAction.
    return newInstance(setCookModeActionProvider.get());
  }

  public static ShutDownGrillAction newInstance(SetCookModeAction setCookModeAction) {
    return new ShutDownGrillAction(setCookModeAction);
  }
}
