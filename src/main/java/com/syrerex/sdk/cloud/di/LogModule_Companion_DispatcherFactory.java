/*
 * Supplies the log CoroutineDispatcher from LogModule's companion provideLogDispatcher; having no
 * dependencies, one shared factory from InstanceHolder serves all create() calls.
 */
package com.syrerex.sdk.cloud.di;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class LogModule_Companion_DispatcherFactory implements Factory {

    private static final class InstanceHolder {
        static final LogModule_Companion_DispatcherFactory INSTANCE = new LogModule_Companion_DispatcherFactory();
    }

    @Override
    public CoroutineDispatcher get() {
        // Not cached here; DaggerLogComponent wraps this factory in DoubleCheck, so each component
        // shares one dispatcher.
        return provideDispatcher();
    }

    public static LogModule_Companion_DispatcherFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineDispatcher provideDispatcher() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LogModule.Companion.provideLogDispatcher());
    }
}
