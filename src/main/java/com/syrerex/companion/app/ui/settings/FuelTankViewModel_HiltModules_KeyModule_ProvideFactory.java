package com.syrerex.companion.app.ui.settings;

import dagger.internal.Factory;

/**
 * Hands out the same constant as KeyModule.provide, boxed as a Boolean to fit Factory.
 */
public final class FuelTankViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return FuelTankViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on first access, under the class-initialisation locking of the JVM.
   */
  private static final class InstanceHolder {
    static final FuelTankViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FuelTankViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
