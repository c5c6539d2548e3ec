/*
 * A second literal copy of SyncTimeAndTimeZoneViewModel's fully qualified name; keep it equal to
 * the class's actual package and name.
 */
package com.syrerex.companion.app.ui.settings;

public final class SyncTimeAndTimeZoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.settings.SyncTimeAndTimeZoneViewModel";
}
