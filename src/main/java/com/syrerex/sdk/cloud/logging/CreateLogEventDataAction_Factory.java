package com.syrerex.sdk.cloud.logging;

import com.syrerex.logging.AppLaunchCountRepository;
import com.syrerex.logging.LogSequenceRepository;
import com.syrerex.util.AppSession;

import e70.b_2;

import java.time.Clock;

import rz.c_2;
import rz.g_2;

/**
 * Builds a CreateLogEventDataAction from five injected sources. Nothing is cached here, so every
 * get() returns a new action.
 */
public final class CreateLogEventDataAction_Factory implements c_2 {
    private final g_2 appLaunchCountRepository;
    private final g_2 appSession;
    private final g_2 clock;
    private final g_2 dispatcher;
    private final g_2 logSequenceRepository;

    @Override
    public CreateLogEventDataAction get() {
        // Every source is read and cast on each call. A source that returns the wrong type fails
        // here with ClassCastException, not when the factory is created.
        return newInstance((Clock) this.clock.get(), (AppLaunchCountRepository) this.appLaunchCountRepository.get(), (AppSession) this.appSession.get(), (LogSequenceRepository) this.logSequenceRepository.get(), (b_2) this.dispatcher.get());
    }

    private CreateLogEventDataAction_Factory(g_2 clock, g_2 appLaunchCountRepository, g_2 appSession, g_2 logSequenceRepository, g_2 dispatcher) {
        this.clock = clock;
        this.appLaunchCountRepository = appLaunchCountRepository;
        this.appSession = appSession;
        this.logSequenceRepository = logSequenceRepository;
        this.dispatcher = dispatcher;
    }

    /**
     * The constructor is private, so this is the only way to obtain the factory.
     */
    public static CreateLogEventDataAction_Factory create(g_2 clock, g_2 appLaunchCountRepository, g_2 appSession, g_2 logSequenceRepository, g_2 dispatcher) {
        return new CreateLogEventDataAction_Factory(clock, appLaunchCountRepository, appSession, logSequenceRepository, dispatcher);
    }

    public static CreateLogEventDataAction newInstance(Clock clock, AppLaunchCountRepository appLaunchCountRepository, AppSession appSession, LogSequenceRepository logSequenceRepository, b_2 dispatcher) {
        return new CreateLogEventDataAction(clock, appLaunchCountRepository, appSession, logSequenceRepository, dispatcher);
    }
}
