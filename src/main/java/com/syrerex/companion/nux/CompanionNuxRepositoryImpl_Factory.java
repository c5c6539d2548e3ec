package com.syrerex.companion.nux;

import com.syrerex.db.ApplianceMetadataDao;

import rz.c_2;
import rz.g_2;

public final class CompanionNuxRepositoryImpl_Factory implements c_2 {
  private final g_2 daoProvider;

  private CompanionNuxRepositoryImpl_Factory(g_2 daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CompanionNuxRepositoryImpl get() {
    // A provider that yields anything other than ApplianceMetadataDao fails with
    // ClassCastException at this cast.
    return newInstance((ApplianceMetadataDao) daoProvider.get());
  }

  public static CompanionNuxRepositoryImpl newInstance(ApplianceMetadataDao dao) {
    return new CompanionNuxRepositoryImpl(dao);
  }
}
