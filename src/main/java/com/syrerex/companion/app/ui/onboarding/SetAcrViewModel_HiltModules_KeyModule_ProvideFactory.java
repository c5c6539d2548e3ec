/*
 * Adapts the static KeyModule.provide, always true, into a Dagger Factory of Boolean by boxing it
 * in get.
 */
package com.syrerex.companion.app.ui.onboarding;

import dagger.internal.Factory;

public final class SetAcrViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return SetAcrViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single instance until first access.
   */
  private static final class InstanceHolder {
    static final SetAcrViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetAcrViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
