/*
 * Supplies a CoroutineScope from LogDirModule's companion provideCoroutineScope. That method takes
 * no inputs, so the factory is a stateless singleton kept in InstanceHolder.
 */
package com.syrerex.sdk.cloud.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class LogDirModule_Companion_ScopeFactory implements Factory {

    private static final class InstanceHolder {
        static final LogDirModule_Companion_ScopeFactory INSTANCE = new LogDirModule_Companion_ScopeFactory();
    }

    @Override
    public CoroutineScope get() {
        // Each get() asks the module again; nothing here caches the scope, so sharing one needs a
        // memoizing wrapper.
        return provideScope();
    }

    public static LogDirModule_Companion_ScopeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineScope provideScope() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LogDirModule.Companion.provideCoroutineScope());
    }
}
