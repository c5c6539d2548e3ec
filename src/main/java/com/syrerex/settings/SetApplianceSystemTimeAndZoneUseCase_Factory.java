/*
 * Creates a SetApplianceSystemTimeAndZoneUseCase whose only dependency, an
 * ApplianceTimeZoneIdUseCase, is taken from the held provider on each get().
 */
package com.syrerex.settings;

import com.syrerex.pairing.ApplianceTimeZoneIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetApplianceSystemTimeAndZoneUseCase_Factory implements Factory {

    private final Provider timeZoneIdUseCaseProvider;

    private SetApplianceSystemTimeAndZoneUseCase_Factory(Provider provider) {
        this.timeZoneIdUseCaseProvider = provider;
    }

    public static SetApplianceSystemTimeAndZoneUseCase newInstance(ApplianceTimeZoneIdUseCase applianceTimeZoneIdUseCase) {
        return new SetApplianceSystemTimeAndZoneUseCase(applianceTimeZoneIdUseCase);
    }

    @Override
    public SetApplianceSystemTimeAndZoneUseCase get() {
        // The provider is untyped, so its result is cast, and every call constructs a new use case
        // rather than reusing one.
        return newInstance((ApplianceTimeZoneIdUseCase) this.timeZoneIdUseCaseProvider.get());
    }
}
