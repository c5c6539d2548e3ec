/*
 * Supplies the RecipeDatabase: each get() resolves a Context from contextProvider and passes it to
 * the module's provideRecipeDatabase.
 */
package com.zensaro.db;

import android.content.Context;

import mt.a_2;

import xq.b_2;
import xq.d_2;

public final class DatabaseModule_ProvideRecipeDatabaseFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2<Context> contextProvider;

  public DatabaseModule_ProvideRecipeDatabaseFactory(DatabaseModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecipeDatabase get() {
    return provideRecipeDatabase(module, contextProvider.get());
  }

  /**
   * Callable without a factory instance; the database returned by the module goes through d_2.d
   * before it is handed back.
   */
  public static RecipeDatabase provideRecipeDatabase(DatabaseModule instance, Context context) {
    return d_2.d(instance.provideRecipeDatabase(context));
  }
}
