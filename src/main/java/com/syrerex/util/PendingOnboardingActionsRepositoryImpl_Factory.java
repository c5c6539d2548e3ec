/*
 * Creates a PendingOnboardingActionsRepositoryImpl around a PendingOnboardingActionsDao. get()
 * takes the DAO from its typed provider and hands it to newInstance, the same path a caller with a
 * DAO can use directly.
 */
package com.syrerex.util;

import com.syrerex.db.PendingOnboardingActionsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PendingOnboardingActionsRepositoryImpl_Factory implements Factory<PendingOnboardingActionsRepositoryImpl> {

    private final Provider<PendingOnboardingActionsDao> daoProvider;

    private PendingOnboardingActionsRepositoryImpl_Factory(Provider<PendingOnboardingActionsDao> provider) {
        this.daoProvider = provider;
    }

    public static PendingOnboardingActionsRepositoryImpl newInstance(PendingOnboardingActionsDao pendingOnboardingActionsDao) {
        return new PendingOnboardingActionsRepositoryImpl(pendingOnboardingActionsDao);
    }

    @Override
    public PendingOnboardingActionsRepositoryImpl get() {
        // Builds a new repository on every call, and no instance is kept.
        return newInstance(this.daoProvider.get());
    }
}
