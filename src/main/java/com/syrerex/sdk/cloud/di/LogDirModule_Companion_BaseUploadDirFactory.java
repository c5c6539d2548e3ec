/*
 * Supplies the base upload directory as a File. get() reads the Application from the injected
 * provider and passes it to the companion module's provideLogUploadDir; a null result becomes a
 * NullPointerException.
 */
package com.syrerex.sdk.cloud.di;

import android.app.Application;

import java.io.File;

import dagger.internal.Factory;

public final class LogDirModule_Companion_BaseUploadDirFactory implements Factory {
    private final dagger.internal.Provider applicationProvider;

    private LogDirModule_Companion_BaseUploadDirFactory(dagger.internal.Provider provider) {
        this.applicationProvider = provider;
    }

    @Override
    public File get() {
        return provideBaseUploadDir((Application) this.applicationProvider.get());
    }

    public static LogDirModule_Companion_BaseUploadDirFactory create(dagger.internal.Provider provider) {
        return new LogDirModule_Companion_BaseUploadDirFactory(provider);
    }

    /**
     * Needs no factory instance. Each call asks the module anew, with no caching, so repeated
     * calls may yield distinct File objects.
     */
    public static File provideBaseUploadDir(Application application) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LogDirModule.Companion.provideLogUploadDir(application));
    }
}
