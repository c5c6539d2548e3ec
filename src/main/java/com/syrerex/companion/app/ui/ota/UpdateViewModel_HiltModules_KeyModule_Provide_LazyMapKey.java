package com.syrerex.companion.app.ui.ota;

/**
 * A plain string, so moving or renaming UpdateViewModel leaves it stale.
 */
public final class UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Map key identifying the view model class.
  public static String key = "com.syrerex.companion.app.ui.ota.UpdateViewModel";
}
