/*
 * Builds CookHistoryRepositoryImpl objects from a single JuneSDKDataBase. create() stores its
 * provider, and each get() reads it and passes the database to newInstance(), which calls the
 * constructor.
 */
package com.syrerex.sdk.cloud.db;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CookHistoryRepositoryImpl_Factory implements Factory<CookHistoryRepositoryImpl> {
  private final Provider<JuneSDKDataBase> databaseProvider;

  private CookHistoryRepositoryImpl_Factory(Provider<JuneSDKDataBase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CookHistoryRepositoryImpl get() {
    // The database provider is asked again on every call, so repositories share a database only if
    // that provider returns the same one.
    return newInstance(databaseProvider.get());
  }

  public static CookHistoryRepositoryImpl_Factory create(
      Provider<JuneSDKDataBase> databaseProvider) {
    return new CookHistoryRepositoryImpl_Factory(databaseProvider);
  }

  public static CookHistoryRepositoryImpl newInstance(JuneSDKDataBase database) {
    return new CookHistoryRepositoryImpl(database);
  }
}
