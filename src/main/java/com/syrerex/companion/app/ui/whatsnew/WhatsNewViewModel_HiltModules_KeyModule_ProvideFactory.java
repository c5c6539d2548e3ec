/*
 * Exposes the KeyModule flag through Dagger's Factory interface: get boxes the boolean that
 * provide forwards from KeyModule.provide, which returns true.
 */
package com.syrerex.companion.app.ui.whatsnew;

import dagger.internal.Factory;

public final class WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return WhatsNewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
