/*
 * Builds ApplianceDetailsRepositoryImpl objects. get() reads a JuneSDKDataBase and a
 * DispatcherProvider from the two stored a_2 values, casts them and passes them to newInstance,
 * making a new repository on each call. It has no static create() method, so it is set up through
 * its constructor.
 */
package com.zensaro.sdk.cloud.db;

import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class ApplianceDetailsRepositoryImpl_Factory implements b_2 {
  private final a_2 database;

  private final a_2 dispatcherProvider;

  public ApplianceDetailsRepositoryImpl_Factory(a_2 database,
      a_2 dispatcherProvider) {
    this.database = database;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ApplianceDetailsRepositoryImpl get() {
    return newInstance((JuneSDKDataBase) database.get(),
        (DispatcherProvider) dispatcherProvider.get());
  }

  public static ApplianceDetailsRepositoryImpl newInstance(JuneSDKDataBase database,
      DispatcherProvider dispatcherProvider) {
    return new ApplianceDetailsRepositoryImpl(database, dispatcherProvider);
  }
}
