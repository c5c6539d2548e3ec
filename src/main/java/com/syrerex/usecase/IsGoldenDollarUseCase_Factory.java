package com.syrerex.usecase;

import com.syrerex.pairing.GetPairedApplianceListUseCase;

import rz.c_2;
import rz.g_2;

public final class IsGoldenDollarUseCase_Factory implements c_2 {

    private final g_2 pairedApplianceListUseCaseProvider;

    private IsGoldenDollarUseCase_Factory(g_2 provider) {
        this.pairedApplianceListUseCaseProvider = provider;
    }

    /**
     * Direct construction, so each call yields a fresh use case around the supplied paired
     * appliance list use case.
     */
    public static IsGoldenDollarUseCase newInstance(GetPairedApplianceListUseCase getPairedApplianceListUseCase) {
        return new IsGoldenDollarUseCase(getPairedApplianceListUseCase);
    }

    @Override
    public IsGoldenDollarUseCase get() {
        // The provider is queried per call.
        return newInstance((GetPairedApplianceListUseCase) this.pairedApplianceListUseCaseProvider.get());
    }
}
