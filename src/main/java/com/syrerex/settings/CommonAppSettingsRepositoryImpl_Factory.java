/*
 * Builds a CommonAppSettingsRepositoryImpl from four dependencies. get() takes a coroutine scope,
 * a dispatcher provider, the settings DAO and a client repository from their providers and passes
 * them to newInstance, which constructs a new repository on every call.
 */
package com.syrerex.settings;

import com.syrerex.db.CommonAppSettingsDao;
import com.syrerex.util.AppClientRepository;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommonAppSettingsRepositoryImpl_Factory implements Factory {

    private final Provider daoProvider;
    private final Provider dispatcherProviderProvider;
    private final Provider repositoryProvider;
    private final Provider scopeProvider;

    /**
     * Parameters come in the order scope, dispatcher provider, DAO, repository, which is not the
     * order the fields are declared in. Callers must pass the providers in this order.
     */
    private CommonAppSettingsRepositoryImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.scopeProvider = provider;
        this.dispatcherProviderProvider = provider2;
        this.daoProvider = provider3;
        this.repositoryProvider = provider4;
    }

    public static CommonAppSettingsRepositoryImpl newInstance(CoroutineScope coroutineScope, DispatcherProvider dispatcherProvider, CommonAppSettingsDao commonAppSettingsDao, AppClientRepository appClientRepository) {
        return new CommonAppSettingsRepositoryImpl(coroutineScope, dispatcherProvider, commonAppSettingsDao, appClientRepository);
    }

    @Override
    public CommonAppSettingsRepositoryImpl get() {
        // The providers are untyped, so each result is cast here, and a provider of the wrong type
        // fails with ClassCastException.
        return newInstance((CoroutineScope) this.scopeProvider.get(), (DispatcherProvider) this.dispatcherProviderProvider.get(), (CommonAppSettingsDao) this.daoProvider.get(), (AppClientRepository) this.repositoryProvider.get());
    }
}
