/*
 * Keeps the tiles view model's fully qualified name as text, which must follow any rename or move.
 */
package com.syrerex.companion.app.ui.appliances.tiles;

public final class ApplianceTilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesViewModel";
}
