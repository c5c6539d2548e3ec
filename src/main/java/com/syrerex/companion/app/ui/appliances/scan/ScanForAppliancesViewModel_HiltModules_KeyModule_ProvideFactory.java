/*
 * Exposes the static KeyModule.provide result, which is always true, as a Dagger Factory of
 * Boolean; get boxes that value.
 */
package com.syrerex.companion.app.ui.appliances.scan;

import dagger.internal.Factory;

public final class ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return ScanForAppliancesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A nested holder class defers creating the single shared instance until the holder is first
   * touched.
   */
  private static final class InstanceHolder {
    static final ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
