/*
 * Supplies the upload Mutex from LogModule's companion provideLogUploadMutex, through a stateless
 * singleton factory kept in InstanceHolder.
 */
package com.syrerex.sdk.cloud.di;

import dagger.internal.Factory;

import kotlinx.coroutines.sync.Mutex;

public final class LogModule_Companion_UploadMutexFactory implements Factory {

    private static final class InstanceHolder {
        static final LogModule_Companion_UploadMutexFactory INSTANCE = new LogModule_Companion_UploadMutexFactory();
    }

    @Override
    public Mutex get() {
        // Returns whatever the module creates on this call; the single shared mutex in
        // DaggerLogComponent comes from its DoubleCheck wrapper, not from here.
        return provideUploadMutex();
    }

    public static LogModule_Companion_UploadMutexFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Mutex provideUploadMutex() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LogModule.Companion.provideLogUploadMutex());
    }
}
