package com.syrerex.companion.app.ui.settings;

import dagger.internal.Factory;

/**
 * Hands out the same constant as KeyModule.provide, boxed as a Boolean to fit Factory.
 */
public final class AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AppSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first access to this holder, under the class-initialisation locking
   * of the JVM.
   */
  private static final class InstanceHolder {
    static final AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
