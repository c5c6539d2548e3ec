/*
 * Stores the same AppSettingsViewModel class name text as the BindsModule holder.
 */
package com.syrerex.companion.app.ui.settings;

public final class AppSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.settings.AppSettingsViewModel";
}
