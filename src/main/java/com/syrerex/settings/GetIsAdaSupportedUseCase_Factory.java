/*
 * Creates a GetIsAdaSupportedUseCase by taking a GetCountryConfigUseCase from the held provider
 * and passing it to the constructor.
 */
package com.syrerex.settings;

import com.syrerex.config.GetCountryConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetIsAdaSupportedUseCase_Factory implements Factory {

    private final Provider countryConfigUseCaseProvider;

    private GetIsAdaSupportedUseCase_Factory(Provider provider) {
        this.countryConfigUseCaseProvider = provider;
    }

    /**
     * Can be called without a factory instance when the country config use case is already at
     * hand.
     */
    public static GetIsAdaSupportedUseCase newInstance(GetCountryConfigUseCase getCountryConfigUseCase) {
        return new GetIsAdaSupportedUseCase(getCountryConfigUseCase);
    }

    @Override
    public GetIsAdaSupportedUseCase get() {
        return newInstance((GetCountryConfigUseCase) this.countryConfigUseCaseProvider.get());
    }
}
