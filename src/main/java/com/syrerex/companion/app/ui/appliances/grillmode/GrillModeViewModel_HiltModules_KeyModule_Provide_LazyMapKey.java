/*
 * Key module's copy of GrillModeViewModel's fully qualified class name, as a static string.
 */
package com.syrerex.companion.app.ui.appliances.grillmode;

public final class GrillModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel";
}
