/*
 * Builds PendingOnboardingActionsRepositoryImpl objects over a PendingOnboardingActionsDao
 * resolved from the stored provider on each get(); callers already holding the DAO can call
 * newInstance directly, whose daoProvider parameter is the DAO itself.
 */
package com.zensaro.util;

import com.zensaro.db.PendingOnboardingActionsDao;

import injection.Factory;

import provider.Provider;

public final class PendingOnboardingActionsRepositoryImpl_Factory implements Factory {
  private final Provider daoProvider;

  public PendingOnboardingActionsRepositoryImpl_Factory(Provider daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PendingOnboardingActionsRepositoryImpl get() {
    return newInstance((PendingOnboardingActionsDao) daoProvider.get());
  }

  public static PendingOnboardingActionsRepositoryImpl newInstance(
      PendingOnboardingActionsDao daoProvider) {
    return new PendingOnboardingActionsRepositoryImpl(daoProvider);
  }
}
