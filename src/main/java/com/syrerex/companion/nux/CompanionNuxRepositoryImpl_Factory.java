/*
 * Supplies CompanionNuxRepositoryImpl objects: get() takes an ApplianceMetadataDao from the stored
 * provider and passes it to newInstance, which constructs a new repository on every call.
 */
package com.syrerex.companion.nux;

import com.syrerex.db.ApplianceMetadataDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompanionNuxRepositoryImpl_Factory implements Factory {
  private final Provider daoProvider;

  private CompanionNuxRepositoryImpl_Factory(Provider daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CompanionNuxRepositoryImpl get() {
    // A provider bound to any other type fails at this cast.
    return newInstance((ApplianceMetadataDao) daoProvider.get());
  }

  public static CompanionNuxRepositoryImpl newInstance(ApplianceMetadataDao dao) {
    return new CompanionNuxRepositoryImpl(dao);
  }
}
