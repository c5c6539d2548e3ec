/*
 * Holds FuelTankViewModel's fully qualified name as text, not a Class.
 */
package com.syrerex.companion.app.ui.settings;

public final class FuelTankViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.settings.FuelTankViewModel";
}
