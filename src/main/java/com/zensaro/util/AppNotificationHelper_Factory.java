/*
 * Builds AppNotificationHelper objects from an ApplianceDisplayNameRepository, an
 * ApplianceInfoRepository and a CoroutineScope. The three providers are held from construction and
 * resolved afresh in each get(), then handed to newInstance in the same order.
 */
package com.zensaro.util;

import com.zensaro.appliance.ApplianceDisplayNameRepository;

import coroutines.CoroutineScope;

import injection.Factory;

import provider.Provider;

public final class AppNotificationHelper_Factory implements Factory {
  private final Provider displayNameRepositoryProvider;

  private final Provider infoRepositoryProvider;

  private final Provider scopeProvider;

  public AppNotificationHelper_Factory(Provider displayNameRepositoryProvider,
      Provider infoRepositoryProvider, Provider scopeProvider) {
    this.displayNameRepositoryProvider = displayNameRepositoryProvider;
    this.infoRepositoryProvider = infoRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AppNotificationHelper get() {
    return newInstance((ApplianceDisplayNameRepository) displayNameRepositoryProvider.get(),
        (ApplianceInfoRepository) infoRepositoryProvider.get(), (CoroutineScope) scopeProvider.get());
  }

  /**
   * The first two parameters keep provider-style names but receive the resolved repositories;
   * ApplianceInfoRepository resolves from this package without an import.
   */
  public static AppNotificationHelper newInstance(ApplianceDisplayNameRepository displayNameRepositoryProvider,
      ApplianceInfoRepository infoRepositoryProvider, CoroutineScope scope) {
    return new AppNotificationHelper(displayNameRepositoryProvider, infoRepositoryProvider, scope);
  }
}
