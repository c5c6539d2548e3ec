package com.syrerex.sdk.cloud.di;

import m60.o0_2;

import rz.c_2;

/**
 * Takes no inputs, so one holder instance serves every create(). Each get() still calls
 * provideCoroutineScope again.
 */
public final class LogDirModule_Companion_ScopeFactory implements c_2 {

    private static final class InstanceHolder {
        static final LogDirModule_Companion_ScopeFactory INSTANCE = new LogDirModule_Companion_ScopeFactory();
    }

    @Override
    public o0_2 get() {
        return provideScope();
    }

    public static LogDirModule_Companion_ScopeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static o0_2 provideScope() {
        return (o0_2) rz.f_2.d(LogDirModule.Companion.provideCoroutineScope());
    }
}
