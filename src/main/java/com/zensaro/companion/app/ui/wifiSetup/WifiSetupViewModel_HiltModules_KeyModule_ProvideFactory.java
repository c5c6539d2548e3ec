/*
 * Exposes the WifiSetupViewModel key string through Dagger's Factory interface. Both get() and the
 * static provideKey() return KeyModule.key() after passing it through Preconditions.d, so every
 * caller receives the same text.
 */
package com.zensaro.companion.app.ui.wifiSetup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    return Preconditions.d(WifiSetupViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
