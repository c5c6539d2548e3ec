package com.syrerex.sdk.cloud.di;

import rz.c_2;

import x60.a_2;

/**
 * This factory keeps no mutex. get() calls provideLogUploadMutex on every call.
 */
public final class LogModule_Companion_UploadMutexFactory implements c_2 {

    private static final class InstanceHolder {
        static final LogModule_Companion_UploadMutexFactory INSTANCE = new LogModule_Companion_UploadMutexFactory();
    }

    @Override
    public a_2 get() {
        return provideUploadMutex();
    }

    public static LogModule_Companion_UploadMutexFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static a_2 provideUploadMutex() {
        return (a_2) rz.f_2.d(LogModule.Companion.provideLogUploadMutex());
    }
}
