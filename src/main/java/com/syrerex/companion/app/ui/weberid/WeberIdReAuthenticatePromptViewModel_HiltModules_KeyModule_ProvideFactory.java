/*
 * Adapts KeyModule.provide to a Dagger Factory for the re-authenticate prompt view model. get()
 * boxes the always-true static result. A private holder class keeps one shared instance, created
 * on first load.
 */
package com.syrerex.companion.app.ui.weberid;

import dagger.internal.Factory;

public final class WeberIdReAuthenticatePromptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return WeberIdReAuthenticatePromptViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WeberIdReAuthenticatePromptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeberIdReAuthenticatePromptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
