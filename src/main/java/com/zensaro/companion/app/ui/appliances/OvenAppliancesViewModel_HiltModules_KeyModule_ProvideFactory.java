/*
 * Offers KeyModule's name string through get() and a static provide(), which passes it through
 * d_2.d and casts the result to String. INSTANCE is created only when InstanceHolder is first
 * initialized.
 */
package com.zensaro.companion.app.ui.appliances;

import xq.b_2;
import xq.d_2;

public final class OvenAppliancesViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return (String) d_2.d(OvenAppliancesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OvenAppliancesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OvenAppliancesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
