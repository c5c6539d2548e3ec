/*
 * Supplies the RecipeSessionDao: each get() asks databaseProvider for a RecipeDatabase and passes
 * it to the module's provideRecipeSessionDao.
 */
package com.zensaro.db;

import mt.a_2;

import xq.b_2;
import xq.d_2;

public final class DatabaseModule_ProvideRecipeSessionDaoFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2<RecipeDatabase> databaseProvider;

  public DatabaseModule_ProvideRecipeSessionDaoFactory(DatabaseModule module,
      a_2<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecipeSessionDao get() {
    return provideRecipeSessionDao(module, databaseProvider.get());
  }

  /**
   * Callable without a factory instance; the DAO returned by the module goes through d_2.d before
   * it is handed back.
   */
  public static RecipeSessionDao provideRecipeSessionDao(DatabaseModule instance,
      RecipeDatabase database) {
    return d_2.d(instance.provideRecipeSessionDao(database));
  }
}
