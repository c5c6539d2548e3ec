/*
 * Supplies a PendingOnboardingActionsDao: each get() fetches a RecipeDatabase from
 * databaseProvider and passes it to the module's providePendingOnboardingActionsDao.
 */
package com.zensaro.db;

import mt.a_2;

import xq.b_2;
import xq.d_2;

public final class DatabaseModule_ProvidePendingPairingActionsDaoFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2<RecipeDatabase> databaseProvider;

  public DatabaseModule_ProvidePendingPairingActionsDaoFactory(DatabaseModule module,
      a_2<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PendingOnboardingActionsDao get() {
    return providePendingOnboardingActionsDao(module, databaseProvider.get());
  }

  /**
   * Callable without a factory instance; the DAO returned by the module goes through d_2.d before
   * it is handed back.
   */
  public static PendingOnboardingActionsDao providePendingOnboardingActionsDao(
      DatabaseModule instance, RecipeDatabase database) {
    return d_2.d(instance.providePendingOnboardingActionsDao(database));
  }
}
