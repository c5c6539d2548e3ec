/*
 * Serves the scan view model's key string through get(), which calls the static provide(). provide
 * passes KeyModule.provide()'s string through d_2.d and casts the result to String.
 */
package com.zensaro.companion.app.ui.appliances.scan;

import xq.b_2;
import xq.d_2;

public final class ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return (String) d_2.d(ScanForAppliancesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
