/*
 * Exposes GrillModeViewModel_HiltModules.KeyModule.provide as a Factory<Boolean>, boxing its true
 * result on each get.
 */
package com.syrerex.companion.app.ui.appliances.grillmode;

import dagger.internal.Factory;

public final class GrillModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return GrillModeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE lazily and only once, when this holder class is first used.
   */
  private static final class InstanceHolder {
    static final GrillModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GrillModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
