/*
 * Creates an IsUnconfiguredGoldenDollar from an ApplianceDetailsRepository taken from the held
 * provider.
 */
package com.syrerex.usecase;

import com.syrerex.ApplianceDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsUnconfiguredGoldenDollar_Factory implements Factory {

    private final Provider applianceDetailsRepositoryProvider;

    private IsUnconfiguredGoldenDollar_Factory(Provider provider) {
        this.applianceDetailsRepositoryProvider = provider;
    }

    /**
     * Constructs the object directly from a repository the caller already has, without using the
     * provider.
     */
    public static IsUnconfiguredGoldenDollar newInstance(ApplianceDetailsRepository applianceDetailsRepository) {
        return new IsUnconfiguredGoldenDollar(applianceDetailsRepository);
    }

    @Override
    public IsUnconfiguredGoldenDollar get() {
        // Asks the provider on every call, so a new instance is built each time.
        return newInstance((ApplianceDetailsRepository) this.applianceDetailsRepositoryProvider.get());
    }
}
