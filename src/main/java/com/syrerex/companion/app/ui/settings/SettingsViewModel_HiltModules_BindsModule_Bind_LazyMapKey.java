/*
 * Keeps SettingsViewModel's fully qualified name as a literal, so renaming or moving that class
 * requires updating it by hand.
 */
package com.syrerex.companion.app.ui.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.settings.SettingsViewModel";
}
