/*
 * Adapts the static KeyModule.provide, which always yields true, into a Dagger Factory of Boolean
 * by boxing it in get.
 */
package com.syrerex.companion.app.ui.appliances.tiles;

import dagger.internal.Factory;

public final class ApplianceTilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ApplianceTilesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class's initialisation creates the single instance lazily, on first access only.
   */
  private static final class InstanceHolder {
    static final ApplianceTilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApplianceTilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
