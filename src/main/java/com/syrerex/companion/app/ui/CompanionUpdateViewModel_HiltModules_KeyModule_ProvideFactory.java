/*
 * Exposes CompanionUpdateViewModel_HiltModules.KeyModule.provide as a Factory<Boolean>; get boxes
 * the true it returns.
 */
package com.syrerex.companion.app.ui;

import dagger.internal.Factory;

public final class CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return CompanionUpdateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, thread-safely, on first access to this nested
   * class.
   */
  private static final class InstanceHolder {
    static final CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
