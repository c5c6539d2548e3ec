/*
 * Exposes the view model's fully qualified class name as a mutable static string key.
 */
package com.syrerex.companion.app.ui.weberid;

public final class WeberIdLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelKey = "com.syrerex.companion.app.ui.weberid.WeberIdLoginViewModel";
}
