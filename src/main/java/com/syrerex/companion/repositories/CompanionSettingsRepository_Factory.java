/*
 * Builds a CompanionSettingsRepository from an ApplianceManager. get() resolves the manager and
 * hands it through newInstance to the constructor.
 */
package com.syrerex.companion.repositories;

import com.syrerex.sdk.cloud.ApplianceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds only an ApplianceManager provider.
 */
public final class CompanionSettingsRepository_Factory implements Factory<CompanionSettingsRepository> {
  private final Provider<ApplianceManager> applianceManagerProvider;

  private CompanionSettingsRepository_Factory(Provider<ApplianceManager> applianceManagerProvider) {
    this.applianceManagerProvider = applianceManagerProvider;
  }

  @Override
  public CompanionSettingsRepository get() {
    // Each call yields a new repository. Whether repositories share one ApplianceManager is
    // decided by that type's binding.
    return newInstance(applianceManagerProvider.get());
  }

  public static CompanionSettingsRepository newInstance(ApplianceManager applianceManager) {
    return new CompanionSettingsRepository(applianceManager);
  }
}
