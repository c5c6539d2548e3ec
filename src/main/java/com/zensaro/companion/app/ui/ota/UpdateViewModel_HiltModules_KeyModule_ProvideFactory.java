/*
 * Offers the UpdateViewModel key as an InstanceFactory value, with get passing the call on to the
 * static provideKey.
 */
package com.zensaro.companion.app.ui.ota;

import injection.Checks;
import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceFactory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  // Reads the KeyModule constant on each call and casts the checked value to String.
  public static String provideKey() {
    return (String) Checks.checkNotNull(UpdateViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final UpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
