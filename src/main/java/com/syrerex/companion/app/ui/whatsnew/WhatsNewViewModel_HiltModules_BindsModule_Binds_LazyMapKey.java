/*
 * Holds the fully qualified WhatsNewViewModel class name in a single public static string.
 */
package com.syrerex.companion.app.ui.whatsnew;

public final class WhatsNewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String viewModelClassName = "com.syrerex.companion.app.ui.whatsnew.WhatsNewViewModel";
}
