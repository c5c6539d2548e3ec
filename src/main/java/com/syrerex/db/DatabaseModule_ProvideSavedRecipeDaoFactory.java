/*
 * Supplies SavedRecipeDao by fetching a RecipeDatabase from databaseProvider on each get() and
 * asking DatabaseModule for the DAO it derives from it. Calling the static method directly skips
 * the provider step.
 */
package com.syrerex.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideSavedRecipeDaoFactory implements Factory<SavedRecipeDao> {
  private final DatabaseModule module;

  private final Provider<RecipeDatabase> databaseProvider;

  private DatabaseModule_ProvideSavedRecipeDaoFactory(DatabaseModule module,
      Provider<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SavedRecipeDao get() {
    return provideSavedRecipeDao(module, databaseProvider.get());
  }

  public static SavedRecipeDao provideSavedRecipeDao(DatabaseModule instance,
      RecipeDatabase database) {
    // If the module returns null, this check throws a NullPointerException, so callers get a DAO
    // or a failure.
    return Preconditions.checkNotNullFromProvides(instance.provideSavedRecipeDao(database));
  }
}
