/*
 * Exposes KeyModule.provide through Dagger's Factory interface: get boxes the static result, which
 * is always true, into a Boolean. InstanceHolder keeps a single shared instance, created when the
 * holder class first loads.
 */
package com.syrerex.companion.app.ui.ota;

import dagger.internal.Factory;

public final class UpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return UpdateViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
