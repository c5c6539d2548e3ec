/*
 * Serves KeyModule's name string through get() and a static provide(). provide() passes the
 * literal through d_2.d and casts the result back to String. InstanceHolder builds INSTANCE only
 * on that nested class's first initialization.
 */
package com.zensaro.companion.app.ui.appliances;

import xq.b_2;
import xq.d_2;

public final class ApplianceDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return (String) d_2.d(ApplianceDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ApplianceDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApplianceDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
