/*
 * Holds CompanionUpdateViewModel's fully qualified class name as a static string key.
 */
package com.syrerex.companion.app.ui;

public final class CompanionUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelClassName = "com.syrerex.companion.app.ui.CompanionUpdateViewModel";
}
