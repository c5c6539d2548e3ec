/*
 * Exposes the ShowTimerAlertViewModel key string through the InstanceFactory interface, and get
 * delegates to the static provideKey.
 */
package com.zensaro.companion.app.ui.guidance;

import injection.Checks;
import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory implements InstanceFactory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  // Fetches the constant from KeyModule each time and casts the checked result back to String.
  public static String provideKey() {
    return (String) Checks.checkNotNull(ShowTimerAlertViewModel_HiltModules.KeyModule.key());
  }

  private static final class InstanceHolder {
    private static final ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
