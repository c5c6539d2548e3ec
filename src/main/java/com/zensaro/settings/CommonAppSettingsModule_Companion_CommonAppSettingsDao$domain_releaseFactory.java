/*
 * Exposes the CommonAppSettingsDao that the module's companion derives from a RecipeDatabase:
 * get() fetches the database from its provider and hands it to provideCommonAppSettingsDao.
 */
package com.zensaro.settings;

import com.zensaro.db.CommonAppSettingsDao;
import com.zensaro.db.RecipeDatabase;

import provider.Provider;

import injection.Factory;
import injection.Preconditions;

public final class CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory
    implements Factory {
  private final Provider databaseProvider;

  public CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory(
      Provider databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CommonAppSettingsDao get() {
    return provideCommonAppSettingsDao((RecipeDatabase) databaseProvider.get());
  }

  public static CommonAppSettingsDao provideCommonAppSettingsDao(RecipeDatabase database) {
    // Nothing is cached, so each get() fetches the database and asks the companion again; the
    // companion's result passes through Preconditions.d before the cast.
    return (CommonAppSettingsDao) Preconditions.d(CommonAppSettingsModule.Companion.commonAppSettingsDao(database));
  }
}
