/*
 * Key module's copy of CompanionUpdateViewModel's fully qualified class name.
 */
package com.syrerex.companion.app.ui;

public final class CompanionUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String viewModelClassName = "com.syrerex.companion.app.ui.CompanionUpdateViewModel";
}
