/*
 * Supplies the String key from GuidanceViewModel_HiltModules.KeyModule through the Factory
 * interface, with get() and the static provide() returning the same value.
 */
package com.zensaro.companion.app.ui.guidance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuidanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // A null from the module raises NullPointerException here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(GuidanceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GuidanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuidanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
