package com.syrerex.sdk.cloud.di;

import com.syrerex.util.DispatcherProvider;

import m60.o0_2;

import rz.c_2;

public final class LogModule_Companion_ScopeFactory implements c_2 {
    private final rz.g_2 dispatcherProvider;

    private LogModule_Companion_ScopeFactory(rz.g_2 provider) {
        this.dispatcherProvider = provider;
    }

    @Override
    public o0_2 get() {
        return provideScope((DispatcherProvider) this.dispatcherProvider.get());
    }

    public static LogModule_Companion_ScopeFactory create(rz.g_2 provider) {
        return new LogModule_Companion_ScopeFactory(provider);
    }

    /**
     * The scope is built by provideIoScope from the DispatcherProvider handed to
     * DaggerLogComponent. A wrong provider type fails in get(), not in create().
     */
    public static o0_2 provideScope(DispatcherProvider dispatcherProvider) {
        return (o0_2) rz.f_2.d(LogModule.Companion.provideIoScope(dispatcherProvider));
    }
}
