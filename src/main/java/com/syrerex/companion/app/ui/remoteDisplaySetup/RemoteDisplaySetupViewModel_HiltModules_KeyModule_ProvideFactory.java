package com.syrerex.companion.app.ui.remoteDisplaySetup;

import dagger.internal.Factory;

/**
 * Hands out the same constant as KeyModule.provide, boxed as a Boolean to fit Factory.
 */
public final class RemoteDisplaySetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return RemoteDisplaySetupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first access to this holder, under the class-initialisation locking
   * of the JVM.
   */
  private static final class InstanceHolder {
    static final RemoteDisplaySetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteDisplaySetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
