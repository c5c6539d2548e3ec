/*
 * Builds CreateLogEventDataAction instances by holding one Provider per constructor dependency
 * and, on each get(), pulling a value from every provider, casting it to the expected type and
 * passing it to newInstance. The constructor is private, so create is the way other code obtains
 * the factory.
 */
package com.syrerex.sdk.cloud.logging;

import com.syrerex.logging.AppLaunchCountRepository;
import com.syrerex.logging.LogSequenceRepository;
import com.syrerex.util.AppSession;

import kotlinx.serialization.json.Json;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreateLogEventDataAction_Factory implements Factory {
    /**
     * Providers are stored as raw Provider, so the casts in get() are the only type check and a
     * mismatch appears there, not when the factory is built.
     */
    private final Provider appLaunchCountRepository;
    private final Provider appSession;
    private final Provider clock;
    private final Provider jsonFormatter;
    private final Provider logSequenceRepository;

    @Override
    public CreateLogEventDataAction get() {
        // Arguments follow newInstance's order, starting with clock, not the order the fields are
        // declared in.
        return newInstance((Clock) this.clock.get(), (AppLaunchCountRepository) this.appLaunchCountRepository.get(), (AppSession) this.appSession.get(), (LogSequenceRepository) this.logSequenceRepository.get(), (Json) this.jsonFormatter.get());
    }

    private CreateLogEventDataAction_Factory(Provider clock, Provider appLaunchCountRepository, Provider appSession, Provider logSequenceRepository, Provider jsonFormatter) {
        this.clock = clock;
        this.appLaunchCountRepository = appLaunchCountRepository;
        this.appSession = appSession;
        this.logSequenceRepository = logSequenceRepository;
        this.jsonFormatter = jsonFormatter;
    }

    public static CreateLogEventDataAction_Factory create(Provider clock, Provider appLaunchCountRepository, Provider appSession, Provider logSequenceRepository, Provider jsonFormatter) {
        return new CreateLogEventDataAction_Factory(clock, appLaunchCountRepository, appSession, logSequenceRepository, jsonFormatter);
    }

    /**
     * Builds the action straight from ready values, with no providers involved.
     */
    public static CreateLogEventDataAction newInstance(Clock clock, AppLaunchCountRepository appLaunchCountRepository, AppSession appSession, LogSequenceRepository logSequenceRepository, Json jsonFormatter) {
        return new CreateLogEventDataAction(clock, appLaunchCountRepository, appSession, logSequenceRepository, jsonFormatter);
    }
}
