/*
 * Supplies RecipeSessionDao by fetching a RecipeDatabase from databaseProvider on each get() and
 * asking DatabaseModule for the DAO it derives from that database. Calling the static method
 * directly skips the provider step.
 */
package com.syrerex.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideRecipeSessionDaoFactory implements Factory<RecipeSessionDao> {
  private final DatabaseModule module;

  private final Provider<RecipeDatabase> databaseProvider;

  private DatabaseModule_ProvideRecipeSessionDaoFactory(DatabaseModule module,
      Provider<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecipeSessionDao get() {
    return provideRecipeSessionDao(module, databaseProvider.get());
  }

  public static RecipeSessionDao provideRecipeSessionDao(DatabaseModule instance,
      RecipeDatabase database) {
    // A null result from the module turns into an immediate NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipeSessionDao(database));
  }
}
