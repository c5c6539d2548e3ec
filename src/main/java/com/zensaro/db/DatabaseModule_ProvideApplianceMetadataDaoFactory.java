/*
 * Supplies the ApplianceMetadataDao: each get() asks databaseProvider for a RecipeDatabase and
 * passes it to the module's provideApplianceMetadataDao.
 */
package com.zensaro.db;

import mt.a_2;

import xq.b_2;
import xq.d_2;

public final class DatabaseModule_ProvideApplianceMetadataDaoFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2<RecipeDatabase> databaseProvider;

  public DatabaseModule_ProvideApplianceMetadataDaoFactory(DatabaseModule module,
      a_2<RecipeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ApplianceMetadataDao get() {
    return provideApplianceMetadataDao(module, databaseProvider.get());
  }

  /**
   * Callable without a factory instance; the DAO returned by the module goes through d_2.d before
   * it is handed back.
   */
  public static ApplianceMetadataDao provideApplianceMetadataDao(DatabaseModule instance,
      RecipeDatabase database) {
    return d_2.d(instance.provideApplianceMetadataDao(database));
  }
}
