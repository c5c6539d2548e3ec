package com.syrerex.sdk.cloud.di;

import m60.k0_2;

import rz.c_2;

/**
 * This is a single shared factory. get() calls provideLogDispatcher on every call and keeps no
 * dispatcher itself.
 */
public final class LogModule_Companion_DispatcherFactory implements c_2 {

    private static final class InstanceHolder {
        static final LogModule_Companion_DispatcherFactory INSTANCE = new LogModule_Companion_DispatcherFactory();
    }

    @Override
    public k0_2 get() {
        return provideDispatcher();
    }

    public static LogModule_Companion_DispatcherFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static k0_2 provideDispatcher() {
        return (k0_2) rz.f_2.d(LogModule.Companion.provideLogDispatcher());
    }
}
