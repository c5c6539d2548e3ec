/*
 * Exposes KeyModule's constant as a Dagger Factory<Boolean>: get() calls the static provide(),
 * which forwards to KeyModule.provide().
 */
package com.syrerex.companion.app.ui.appliances.pairing.repair;

import dagger.internal.Factory;

public final class AppliancesRepairViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing turns the primitive true into the cached Boolean.TRUE, so every call returns the
    // same object.
    return provide();
  }

  public static boolean provide() {
    return AppliancesRepairViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating its single instance until the nested class is first accessed.
   */
  private static final class InstanceHolder {
    static final AppliancesRepairViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppliancesRepairViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
