package com.syrerex.settings;

import com.syrerex.db.CommonAppSettingsDao;
import com.syrerex.util.AppClientRepository;
import com.syrerex.util.DispatcherProvider;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

public final class CommonAppSettingsRepositoryImpl_Factory implements c_2 {

    private final g_2 daoProvider;
    private final g_2 dispatcherProviderProvider;
    private final g_2 repositoryProvider;
    private final g_2 scopeProvider;

    /**
     * Arguments arrive as scope, dispatcher provider, DAO, app client repository, not in field
     * declaration order; swapping them would fail a cast in get().
     */
    private CommonAppSettingsRepositoryImpl_Factory(g_2 provider, g_2 provider2, g_2 provider3, g_2 provider4) {
        this.scopeProvider = provider;
        this.dispatcherProviderProvider = provider2;
        this.daoProvider = provider3;
        this.repositoryProvider = provider4;
    }

    public static CommonAppSettingsRepositoryImpl newInstance(o0_2 coroutineScope, DispatcherProvider dispatcherProvider, CommonAppSettingsDao commonAppSettingsDao, AppClientRepository appClientRepository) {
        return new CommonAppSettingsRepositoryImpl(coroutineScope, dispatcherProvider, commonAppSettingsDao, appClientRepository);
    }

    @Override
    public CommonAppSettingsRepositoryImpl get() {
        // Each call builds a new repository, reading every provider in newInstance parameter
        // order.
        return newInstance((o0_2) this.scopeProvider.get(), (DispatcherProvider) this.dispatcherProviderProvider.get(), (CommonAppSettingsDao) this.daoProvider.get(), (AppClientRepository) this.repositoryProvider.get());
    }
}
