/*
 * Serves the PermissionRequestHistoryViewModel key through InstanceFactory, and get delegates to
 * the static provideKey so both paths give the same value.
 */
package com.zensaro.companion.app.ui.onboarding;

import injection.Checks;
import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceFactory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  // Reads the KeyModule constant again on each call and casts the checked result to String.
  public static String provideKey() {
    return (String) Checks.checkNotNull(PermissionRequestHistoryViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
