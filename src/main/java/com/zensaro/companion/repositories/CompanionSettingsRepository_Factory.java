/*
 * Supplies a CompanionSettingsRepository wrapping an ApplianceManager. get() reads the manager
 * from the stored a_2 field each time and hands it to newInstance, so every call constructs a new
 * repository around whatever manager that field returns.
 */
package com.zensaro.companion.repositories;

import com.zensaro.sdk.cloud.ApplianceManager;

import mt.a_2;

import xq.b_2;

public final class CompanionSettingsRepository_Factory implements b_2<CompanionSettingsRepository> {
  private final a_2<ApplianceManager> applianceManagerProvider;

  public CompanionSettingsRepository_Factory(
      a_2<ApplianceManager> applianceManagerProvider) {
    this.applianceManagerProvider = applianceManagerProvider;
  }

  @Override
  public CompanionSettingsRepository get() {
    return newInstance(applianceManagerProvider.get());
  }

  public static CompanionSettingsRepository newInstance(ApplianceManager applianceManager) {
    return new CompanionSettingsRepository(applianceManager);
  }
}
