/*
 * Builds ApplianceMetadataRepositoryImpl objects over an ApplianceMetadataDao taken from the
 * stored provider on each get(); newInstance's daoProvider parameter is the resolved DAO itself,
 * not a provider.
 */
package com.zensaro.util;

import com.zensaro.db.ApplianceMetadataDao;

import injection.Factory;

import provider.Provider;

public final class ApplianceMetadataRepositoryImpl_Factory implements Factory {
  private final Provider daoProvider;

  public ApplianceMetadataRepositoryImpl_Factory(Provider daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ApplianceMetadataRepositoryImpl get() {
    return newInstance((ApplianceMetadataDao) daoProvider.get());
  }

  public static ApplianceMetadataRepositoryImpl newInstance(ApplianceMetadataDao daoProvider) {
    return new ApplianceMetadataRepositoryImpl(daoProvider);
  }
}
