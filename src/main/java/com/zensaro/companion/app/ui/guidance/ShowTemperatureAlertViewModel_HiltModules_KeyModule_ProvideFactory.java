/*
 * Supplies the String key from the KeyModule nested in ShowTemperatureAlertViewModel_HiltModules
 * through Dagger's Factory interface; get delegates to the static provideKey, so both routes
 * return the same checked value.
 */
package com.zensaro.companion.app.ui.guidance;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowTemperatureAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  // A null result from key() makes checkNotNull throw instead of handing null to callers.
  public static String provideKey() {
    return Preconditions.checkNotNull(ShowTemperatureAlertViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final ShowTemperatureAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShowTemperatureAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
