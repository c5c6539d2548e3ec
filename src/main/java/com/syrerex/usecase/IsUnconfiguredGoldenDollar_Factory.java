package com.syrerex.usecase;

import com.syrerex.ApplianceDetailsRepository;

import rz.c_2;
import rz.g_2;

public final class IsUnconfiguredGoldenDollar_Factory implements c_2 {

    private final g_2 applianceDetailsRepositoryProvider;

    private IsUnconfiguredGoldenDollar_Factory(g_2 provider) {
        this.applianceDetailsRepositoryProvider = provider;
    }

    /**
     * Each call creates a separate instance around the given repository.
     */
    public static IsUnconfiguredGoldenDollar newInstance(ApplianceDetailsRepository applianceDetailsRepository) {
        return new IsUnconfiguredGoldenDollar(applianceDetailsRepository);
    }

    @Override
    public IsUnconfiguredGoldenDollar get() {
        // The repository provider is consulted on every get(), not once.
        return newInstance((ApplianceDetailsRepository) this.applianceDetailsRepositoryProvider.get());
    }
}
