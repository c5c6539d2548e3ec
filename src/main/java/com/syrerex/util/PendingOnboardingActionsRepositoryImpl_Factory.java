package com.syrerex.util;

import com.syrerex.db.PendingOnboardingActionsDao;

import rz.c_2;
import rz.g_2;

public final class PendingOnboardingActionsRepositoryImpl_Factory implements c_2 {

    private final g_2 daoProvider;

    private PendingOnboardingActionsRepositoryImpl_Factory(g_2 provider) {
        this.daoProvider = provider;
    }

    /**
     * Each call wraps the given DAO in a new repository.
     */
    public static PendingOnboardingActionsRepositoryImpl newInstance(PendingOnboardingActionsDao pendingOnboardingActionsDao) {
        return new PendingOnboardingActionsRepositoryImpl(pendingOnboardingActionsDao);
    }

    @Override
    public PendingOnboardingActionsRepositoryImpl get() {
        // The DAO provider is read on every get(), so whether the DAO is shared depends on that
        // provider.
        return newInstance((PendingOnboardingActionsDao) this.daoProvider.get());
    }
}
