/*
 * Creates an ApplianceMetadataRepositoryImpl around an ApplianceMetadataDao. get() fetches the DAO
 * from its typed provider and passes it to newInstance, which a caller holding a DAO can also use
 * directly.
 */
package com.syrerex.util;

import com.syrerex.db.ApplianceMetadataDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplianceMetadataRepositoryImpl_Factory implements Factory<ApplianceMetadataRepositoryImpl> {

    private final Provider<ApplianceMetadataDao> daoProvider;

    private ApplianceMetadataRepositoryImpl_Factory(Provider<ApplianceMetadataDao> provider) {
        this.daoProvider = provider;
    }

    public static ApplianceMetadataRepositoryImpl newInstance(ApplianceMetadataDao applianceMetadataDao) {
        return new ApplianceMetadataRepositoryImpl(applianceMetadataDao);
    }

    @Override
    public ApplianceMetadataRepositoryImpl get() {
        // Each call constructs a new repository, and no instance is kept here.
        return newInstance(this.daoProvider.get());
    }
}
