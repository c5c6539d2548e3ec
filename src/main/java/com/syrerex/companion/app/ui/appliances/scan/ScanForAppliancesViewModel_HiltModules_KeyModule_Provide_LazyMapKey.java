/*
 * Stores the scan view model's fully qualified class name as a string; keep it in step with any
 * rename.
 */
package com.syrerex.companion.app.ui.appliances.scan;

public final class ScanForAppliancesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel";
}
