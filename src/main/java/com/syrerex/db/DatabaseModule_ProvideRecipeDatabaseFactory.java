/*
 * Supplies the RecipeDatabase by passing an Android Context from contextProvider to
 * DatabaseModule.provideRecipeDatabase. The DAO factories in this package each need a
 * RecipeDatabase, which is the type this factory supplies.
 */
package com.syrerex.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideRecipeDatabaseFactory implements Factory<RecipeDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvideRecipeDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecipeDatabase get() {
    return provideRecipeDatabase(module, contextProvider.get());
  }

  public static RecipeDatabase provideRecipeDatabase(DatabaseModule instance, Context context) {
    // A null database from the module fails at once with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipeDatabase(context));
  }
}
