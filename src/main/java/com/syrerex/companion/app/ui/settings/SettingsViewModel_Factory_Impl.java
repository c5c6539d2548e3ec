/*
 * Implements SettingsViewModel.Factory by forwarding create to the wrapped factory's get, so
 * callers supply only the appliance id.
 */
package com.syrerex.companion.app.ui.settings;

public final class SettingsViewModel_Factory_Impl implements SettingsViewModel.Factory {
  private final SettingsViewModel_Factory factory;

  SettingsViewModel_Factory_Impl(SettingsViewModel_Factory factory) {
    this.factory = factory;
  }

  @Override
  public SettingsViewModel create(String s) {
    return factory.get(s);
  }
}
