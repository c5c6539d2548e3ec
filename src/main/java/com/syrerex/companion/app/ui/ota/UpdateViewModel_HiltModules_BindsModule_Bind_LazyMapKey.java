package com.syrerex.companion.app.ui.ota;

/**
 * Holds the same string as the KeyModule key for this view model.
 */
public final class UpdateViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  // Map key identifying the view model class.
  public static String key = "com.syrerex.companion.app.ui.ota.UpdateViewModel";
}
