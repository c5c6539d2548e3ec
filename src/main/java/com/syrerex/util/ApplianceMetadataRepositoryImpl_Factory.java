package com.syrerex.util;

import com.syrerex.db.ApplianceMetadataDao;

import rz.c_2;
import rz.g_2;

public final class ApplianceMetadataRepositoryImpl_Factory implements c_2 {

    private final g_2 daoProvider;

    private ApplianceMetadataRepositoryImpl_Factory(g_2 provider) {
        this.daoProvider = provider;
    }

    /**
     * Wraps the given DAO in a new repository on every call.
     */
    public static ApplianceMetadataRepositoryImpl newInstance(ApplianceMetadataDao applianceMetadataDao) {
        return new ApplianceMetadataRepositoryImpl(applianceMetadataDao);
    }

    @Override
    public ApplianceMetadataRepositoryImpl get() {
        // The DAO provider is read each time.
        return newInstance((ApplianceMetadataDao) this.daoProvider.get());
    }
}
