/*
 * Exposes the KeyModule's boolean through Dagger's Factory interface. The static provide()
 * forwards to DonenessGuideViewModel_HiltModules.KeyModule.provide(), and get() boxes that result.
 */
package com.syrerex.common.donenessGuide;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DonenessGuideViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns whatever KeyModule.provide() returns, which is currently always true.
  public static boolean provide() {
    return DonenessGuideViewModel_HiltModules.KeyModule.provide();
  }

  // One shared factory, created when this holder class is first initialized.
  private static final class InstanceHolder {
    static final DonenessGuideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DonenessGuideViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
