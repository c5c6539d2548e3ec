/*
 * Holds SyncTimeAndTimeZoneViewModel's fully qualified name as a literal, which needs updating by
 * hand if that class is renamed or moved.
 */
package com.syrerex.companion.app.ui.settings;

public final class SyncTimeAndTimeZoneViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.settings.SyncTimeAndTimeZoneViewModel";
}
