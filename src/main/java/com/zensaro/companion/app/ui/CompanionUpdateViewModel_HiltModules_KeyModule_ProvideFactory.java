/*
 * Exposes KeyModule's name string through both get() and a static provide(), which passes it
 * through d_2.d and casts the result back to String. InstanceHolder creates INSTANCE only when
 * that nested class is first initialized.
 */
package com.zensaro.companion.app.ui;

import xq.b_2;
import xq.d_2;

public final class CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return (String) d_2.d(CompanionUpdateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
