/*
 * Supplies the SavedRecipeDao: each get() asks databaseProvider for a RecipeDatabase and passes it
 * to the module's provideSavedRecipeDao.
 */
package com.zensaro.db;

import mt.a_2;

import xq.b_2;
import xq.d_2;

public final class DatabaseModule_ProvideSavedRecipeDaoFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2<RecipeDatabase> databaseProvider;

  public DatabaseModule_ProvideSavedRecipeDaoFactory(DatabaseModule module,
      a_2<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SavedRecipeDao get() {
    return provideSavedRecipeDao(module, databaseProvider.get());
  }

  /**
   * Callable without a factory instance; the DAO returned by the module goes through d_2.d before
   * it is handed back.
   */
  public static SavedRecipeDao provideSavedRecipeDao(DatabaseModule instance,
      RecipeDatabase database) {
    return d_2.d(instance.provideSavedRecipeDao(database));
  }
}
