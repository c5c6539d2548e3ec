/*
 * Exposes the static KeyModule.provide result, which is always true, as a Dagger Factory of
 * Boolean; get returns that value boxed.
 */
package com.syrerex.companion.app.ui.onboarding;

import dagger.internal.Factory;

public final class PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return PermissionRequestHistoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A nested holder class creates the single shared instance lazily, on first use of the holder.
   */
  private static final class InstanceHolder {
    static final PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
