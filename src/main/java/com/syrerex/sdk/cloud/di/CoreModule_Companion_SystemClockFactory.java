/*
 * Supplies a java.time.Clock from the companion module's provideClock and rejects a null result;
 * the factory holds no state, so create() hands out one shared instance.
 */
package com.syrerex.sdk.cloud.di;

import java.time.Clock;

import dagger.internal.Factory;

public final class CoreModule_Companion_SystemClockFactory implements Factory {

    /**
     * The nested holder class defers building the singleton until create() first touches it,
     * relying on JVM class-initialization rules for thread safety.
     */
    private static final class InstanceHolder {
        static final CoreModule_Companion_SystemClockFactory INSTANCE = new CoreModule_Companion_SystemClockFactory();
    }

    @Override
    public Clock get() {
        return provideSystemClock();
    }

    public static CoreModule_Companion_SystemClockFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Clock provideSystemClock() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(CoreModule.Companion.provideClock());
    }
}
