package com.syrerex.companion.app.ui.appliances.pairing.repair;

/**
 * Must equal the view model's fully qualified name. Update it if the class is renamed or moved.
 */
public final class AppliancesRepairViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Fully qualified view model class name used as the map key.
   */
  public static String viewModelClassName = "com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel";
}
