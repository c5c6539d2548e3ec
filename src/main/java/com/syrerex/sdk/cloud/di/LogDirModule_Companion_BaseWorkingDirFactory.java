package com.syrerex.sdk.cloud.di;

import android.app.Application;

import java.io.File;

import rz.c_2;

/**
 * Despite the name, the working directory comes from provideCacheDir. The Application is read from
 * the provider on every get().
 */
public final class LogDirModule_Companion_BaseWorkingDirFactory implements c_2 {
    private final rz.g_2 applicationProvider;

    private LogDirModule_Companion_BaseWorkingDirFactory(rz.g_2 provider) {
        this.applicationProvider = provider;
    }

    @Override
    public File get() {
        return provideBaseWorkingDir((Application) this.applicationProvider.get());
    }

    public static LogDirModule_Companion_BaseWorkingDirFactory create(rz.g_2 provider) {
        return new LogDirModule_Companion_BaseWorkingDirFactory(provider);
    }

    public static File provideBaseWorkingDir(Application application) {
        return (File) rz.f_2.d(LogDirModule.Companion.provideCacheDir(application));
    }
}
