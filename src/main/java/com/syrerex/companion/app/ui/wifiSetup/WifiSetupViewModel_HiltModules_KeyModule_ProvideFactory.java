/*
 * Exposes the KeyModule flag through Dagger's Factory interface: get boxes the boolean that
 * provide forwards from WifiSetupViewModel_HiltModules.KeyModule.provide, which returns true.
 */
package com.syrerex.companion.app.ui.wifiSetup;

import dagger.internal.Factory;

public final class WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return WifiSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
