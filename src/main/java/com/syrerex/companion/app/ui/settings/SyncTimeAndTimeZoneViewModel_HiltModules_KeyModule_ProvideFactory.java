/*
 * Wraps KeyModule.provide as a dagger Factory of Boolean: provideValue calls it and always returns
 * true, and get autoboxes that result. The nested holder creates a single shared instance only
 * when the holder class is first initialized.
 */
package com.syrerex.companion.app.ui.settings;

import dagger.internal.Factory;

public final class SyncTimeAndTimeZoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideValue();
  }

  public static boolean provideValue() {
    return SyncTimeAndTimeZoneViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SyncTimeAndTimeZoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SyncTimeAndTimeZoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
