/*
 * Obtains the ApplianceMetadataDao from DatabaseModule, which derives it from a RecipeDatabase
 * pulled from databaseProvider on each get(). The static method lets a caller use the module
 * directly when it already has a database.
 */
package com.syrerex.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvideApplianceMetadataDaoFactory implements Factory<ApplianceMetadataDao> {
  private final DatabaseModule module;

  private final Provider<RecipeDatabase> databaseProvider;

  private DatabaseModule_ProvideApplianceMetadataDaoFactory(DatabaseModule module,
      Provider<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ApplianceMetadataDao get() {
    return provideApplianceMetadataDao(module, databaseProvider.get());
  }

  public static ApplianceMetadataDao provideApplianceMetadataDao(DatabaseModule instance,
      RecipeDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideApplianceMetadataDao(database));
  }
}
