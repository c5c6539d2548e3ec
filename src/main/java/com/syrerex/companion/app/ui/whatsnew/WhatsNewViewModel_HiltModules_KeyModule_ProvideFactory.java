package com.syrerex.companion.app.ui.whatsnew;

import rz.c_2;

/**
 * Exposes KeyModule.provide() through get(). Both always yield true.
 */
public final class WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
  @Override
  public Boolean get() {
    // Boxes the primitive true into a Boolean on every call.
    return provide();
  }

  public static boolean provide() {
    return WhatsNewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
