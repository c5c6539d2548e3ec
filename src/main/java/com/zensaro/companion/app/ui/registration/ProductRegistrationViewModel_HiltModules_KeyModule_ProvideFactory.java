/*
 * Supplies the ProductRegistrationViewModel key string. get() delegates to the static provide(),
 * which passes KeyModule.provide() through d_2.d and casts the result to String.
 */
package com.zensaro.companion.app.ui.registration;

import xq.b_2;
import xq.d_2;

public final class ProductRegistrationViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return (String) d_2.d(ProductRegistrationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Java creates INSTANCE only when InstanceHolder is first accessed, not when the outer class
     * loads.
     */
    private static final ProductRegistrationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductRegistrationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
