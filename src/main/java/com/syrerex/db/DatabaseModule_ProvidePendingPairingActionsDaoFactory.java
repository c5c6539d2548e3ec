/*
 * Obtains the pending onboarding actions DAO from DatabaseModule by passing it a RecipeDatabase,
 * which is fetched from databaseProvider on each get(). The module method is named
 * providePendingPairingActionsDao, while the type it returns is PendingOnboardingActionsDao.
 */
package com.syrerex.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePendingPairingActionsDaoFactory implements Factory<PendingOnboardingActionsDao> {
  private final DatabaseModule module;

  private final Provider<RecipeDatabase> databaseProvider;

  private DatabaseModule_ProvidePendingPairingActionsDaoFactory(DatabaseModule module,
      Provider<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PendingOnboardingActionsDao get() {
    return providePendingPairingActionsDao(module, databaseProvider.get());
  }

  public static PendingOnboardingActionsDao providePendingPairingActionsDao(
      DatabaseModule instance, RecipeDatabase database) {
    // A null result from the module raises a NullPointerException here, so the null never reaches
    // injection sites.
    return Preconditions.checkNotNullFromProvides(instance.providePendingPairingActionsDao(database));
  }
}
