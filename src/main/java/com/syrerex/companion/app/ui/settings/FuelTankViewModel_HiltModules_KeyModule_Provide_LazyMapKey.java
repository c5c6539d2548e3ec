/*
 * Stores the same FuelTankViewModel class name text as the BindsModule holder.
 */
package com.syrerex.companion.app.ui.settings;

public final class FuelTankViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.settings.FuelTankViewModel";
}
