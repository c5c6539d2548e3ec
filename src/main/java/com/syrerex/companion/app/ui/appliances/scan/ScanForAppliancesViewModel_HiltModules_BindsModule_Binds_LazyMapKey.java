/*
 * Holds the view model's fully qualified name as plain text, so it must follow any rename or
 * package move.
 */
package com.syrerex.companion.app.ui.appliances.scan;

public final class ScanForAppliancesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel";
}
