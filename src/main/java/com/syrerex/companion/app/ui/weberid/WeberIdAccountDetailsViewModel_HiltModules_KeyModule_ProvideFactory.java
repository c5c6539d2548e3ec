/*
 * Adapts KeyModule.provide to a Dagger Factory. get() boxes the static provide() result, which is
 * always true. A private holder class creates one shared instance the first time it loads.
 */
package com.syrerex.companion.app.ui.weberid;

import dagger.internal.Factory;

public final class WeberIdAccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return WeberIdAccountDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WeberIdAccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeberIdAccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
