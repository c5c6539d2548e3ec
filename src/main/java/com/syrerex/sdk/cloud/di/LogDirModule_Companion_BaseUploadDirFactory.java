package com.syrerex.sdk.cloud.di;

import android.app.Application;

import java.io.File;

import rz.c_2;

/**
 * Yields the log upload directory from provideLogUploadDir, reading the Application from its
 * provider on every get().
 */
public final class LogDirModule_Companion_BaseUploadDirFactory implements c_2 {
    private final rz.g_2 applicationProvider;

    private LogDirModule_Companion_BaseUploadDirFactory(rz.g_2 provider) {
        this.applicationProvider = provider;
    }

    @Override
    public File get() {
        return provideBaseUploadDir((Application) this.applicationProvider.get());
    }

    public static LogDirModule_Companion_BaseUploadDirFactory create(rz.g_2 provider) {
        return new LogDirModule_Companion_BaseUploadDirFactory(provider);
    }

    public static File provideBaseUploadDir(Application application) {
        return (File) rz.f_2.d(LogDirModule.Companion.provideLogUploadDir(application));
    }
}
