/*
 * Supplies the string key for AppSettingsViewModel as a Factory<String>. get() delegates to the
 * static provide(), which passes KeyModule.provide()'s result through Preconditions.checkNotNull
 * before returning it.
 */
package com.zensaro.companion.app.ui.settings;

import di.Factory;
import di.Preconditions;

public final class AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNull(AppSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
