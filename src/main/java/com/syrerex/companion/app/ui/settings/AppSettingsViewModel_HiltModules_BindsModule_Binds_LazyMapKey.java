/*
 * Holds AppSettingsViewModel's fully qualified name as text, not a Class.
 */
package com.syrerex.companion.app.ui.settings;

public final class AppSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.settings.AppSettingsViewModel";
}
