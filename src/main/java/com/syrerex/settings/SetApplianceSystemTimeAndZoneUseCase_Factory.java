package com.syrerex.settings;

import com.syrerex.pairing.ApplianceTimeZoneIdUseCase;

import rz.c_2;
import rz.g_2;

public final class SetApplianceSystemTimeAndZoneUseCase_Factory implements c_2 {

    private final g_2 timeZoneIdUseCaseProvider;

    private SetApplianceSystemTimeAndZoneUseCase_Factory(g_2 provider) {
        this.timeZoneIdUseCaseProvider = provider;
    }

    /**
     * Constructs directly with the given time zone id use case; each call yields a separate
     * instance.
     */
    public static SetApplianceSystemTimeAndZoneUseCase newInstance(ApplianceTimeZoneIdUseCase applianceTimeZoneIdUseCase) {
        return new SetApplianceSystemTimeAndZoneUseCase(applianceTimeZoneIdUseCase);
    }

    @Override
    public SetApplianceSystemTimeAndZoneUseCase get() {
        // The provider is read again on each get().
        return newInstance((ApplianceTimeZoneIdUseCase) this.timeZoneIdUseCaseProvider.get());
    }
}
