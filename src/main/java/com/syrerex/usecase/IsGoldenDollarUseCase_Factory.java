/*
 * Creates an IsGoldenDollarUseCase from a GetPairedApplianceListUseCase supplied by the held
 * provider.
 */
package com.syrerex.usecase;

import com.syrerex.pairing.GetPairedApplianceListUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsGoldenDollarUseCase_Factory implements Factory {

    private final Provider pairedApplianceListUseCaseProvider;

    private IsGoldenDollarUseCase_Factory(Provider provider) {
        this.pairedApplianceListUseCaseProvider = provider;
    }

    /**
     * Static path that skips the provider, for callers that already hold the paired appliance list
     * use case.
     */
    public static IsGoldenDollarUseCase newInstance(GetPairedApplianceListUseCase getPairedApplianceListUseCase) {
        return new IsGoldenDollarUseCase(getPairedApplianceListUseCase);
    }

    @Override
    public IsGoldenDollarUseCase get() {
        // Each call asks the provider again and builds a new use case.
        return newInstance((GetPairedApplianceListUseCase) this.pairedApplianceListUseCaseProvider.get());
    }
}
