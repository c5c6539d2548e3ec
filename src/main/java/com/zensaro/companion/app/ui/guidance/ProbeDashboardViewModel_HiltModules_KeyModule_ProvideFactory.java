/*
 * Exposes the String key from ProbeDashboardViewModel_HiltModules.KeyModule through the Factory
 * interface, and rejects a null key.
 */
package com.zensaro.companion.app.ui.guidance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProbeDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProbeDashboardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the single instance is created only when InstanceHolder is first loaded, and
     * class initialization runs once.
     */
    private static final ProbeDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProbeDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
