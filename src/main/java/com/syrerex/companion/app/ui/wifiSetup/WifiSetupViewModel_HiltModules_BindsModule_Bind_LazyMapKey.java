/*
 * Holds the fully qualified WifiSetupViewModel class name in a single public static string.
 */
package com.syrerex.companion.app.ui.wifiSetup;

public final class WifiSetupViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String viewModelClassName = "com.syrerex.companion.app.ui.wifiSetup.WifiSetupViewModel";
}
