/*
 * Adapts KeyModule.provide to a Dagger Factory for the teaser view model. get() boxes the
 * always-true static result. A private holder class creates one shared instance on first load.
 */
package com.syrerex.companion.app.ui.weberid;

import dagger.internal.Factory;

public final class WeberIdTeaserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return WeberIdTeaserViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WeberIdTeaserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeberIdTeaserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
