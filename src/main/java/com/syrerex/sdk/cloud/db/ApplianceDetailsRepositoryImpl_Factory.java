/*
 * Builds ApplianceDetailsRepositoryImpl objects from a JuneSDKDataBase and a DispatcherProvider.
 * get() reads both providers on every call and passes the values to newInstance(), which calls the
 * constructor with the database first.
 */
package com.syrerex.sdk.cloud.db;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplianceDetailsRepositoryImpl_Factory implements Factory<ApplianceDetailsRepositoryImpl> {
  private final Provider<JuneSDKDataBase> databaseProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private ApplianceDetailsRepositoryImpl_Factory(Provider<JuneSDKDataBase> databaseProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApplianceDetailsRepositoryImpl get() {
    // The database is read before the dispatcher source, matching the constructor's parameter
    // order.
    return newInstance(databaseProvider.get(), dispatcherProvider.get());
  }

  /**
   * Callers holding both values can build the repository directly; neither value is checked for
   * null.
   */
  public static ApplianceDetailsRepositoryImpl newInstance(JuneSDKDataBase database,
      DispatcherProvider dispatcherProvider) {
    return new ApplianceDetailsRepositoryImpl(database, dispatcherProvider);
  }
}
