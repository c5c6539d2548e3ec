/*
 * Exposes the WhatsNewViewModel key string through Dagger's Factory interface. Both get() and the
 * static provideKey() return KeyModule.key() after passing it through Preconditions.d, so every
 * caller receives the same text.
 */
package com.zensaro.companion.app.ui.whatsnew;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    return Preconditions.d(WhatsNewViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
