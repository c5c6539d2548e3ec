package com.syrerex.settings;

import com.syrerex.config.GetCountryConfigUseCase;

import rz.c_2;
import rz.g_2;

public final class GetIsAdaSupportedUseCase_Factory implements c_2 {

    private final g_2 countryConfigUseCaseProvider;

    private GetIsAdaSupportedUseCase_Factory(g_2 provider) {
        this.countryConfigUseCaseProvider = provider;
    }

    /**
     * Builds a new use case each time; nothing here caches it.
     */
    public static GetIsAdaSupportedUseCase newInstance(GetCountryConfigUseCase getCountryConfigUseCase) {
        return new GetIsAdaSupportedUseCase(getCountryConfigUseCase);
    }

    @Override
    public GetIsAdaSupportedUseCase get() {
        // Resolves the country config use case from its provider on every call.
        return newInstance((GetCountryConfigUseCase) this.countryConfigUseCaseProvider.get());
    }
}
