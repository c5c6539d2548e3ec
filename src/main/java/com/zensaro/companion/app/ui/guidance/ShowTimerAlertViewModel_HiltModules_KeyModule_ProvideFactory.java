/*
 * Hands Dagger the String key from ShowTimerAlertViewModel_HiltModules.KeyModule, with get
 * delegating to the static provideKey so both routes return the same non-null value.
 */
package com.zensaro.companion.app.ui.guidance;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  // A null key from key() makes checkNotNull throw instead of being returned.
  public static String provideKey() {
    return Preconditions.checkNotNull(ShowTimerAlertViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
