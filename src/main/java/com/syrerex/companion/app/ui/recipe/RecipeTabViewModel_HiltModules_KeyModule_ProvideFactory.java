/*
 * Wraps KeyModule.provide in Dagger's Factory interface, so get returns a Boolean that is always
 * true. InstanceHolder keeps one shared instance, created when that holder class first loads.
 */
package com.syrerex.companion.app.ui.recipe;

import dagger.internal.Factory;

public final class RecipeTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return RecipeTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RecipeTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecipeTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
