/*
 * Builds the log upload CoroutineScope. It passes the DispatcherProvider from the injected
 * provider to LogModule's companion provideIoScope, and a null scope throws NullPointerException.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class LogModule_Companion_ScopeFactory implements Factory {
    private final dagger.internal.Provider dispatcherProvider;

    private LogModule_Companion_ScopeFactory(dagger.internal.Provider provider) {
        this.dispatcherProvider = provider;
    }

    @Override
    public CoroutineScope get() {
        // A new scope is built on every get(). The DoubleCheck wrapper in DaggerLogComponent is
        // what turns the scope into one instance per component.
        return provideScope((DispatcherProvider) this.dispatcherProvider.get());
    }

    public static LogModule_Companion_ScopeFactory create(dagger.internal.Provider provider) {
        return new LogModule_Companion_ScopeFactory(provider);
    }

    public static CoroutineScope provideScope(DispatcherProvider dispatcherProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LogModule.Companion.provideIoScope(dispatcherProvider));
    }
}
