/*
 * Supplies the base working directory File from the companion module's provideCacheDir, given the
 * Application read from the injected provider.
 */
package com.syrerex.sdk.cloud.di;

import android.app.Application;

import java.io.File;

import dagger.internal.Factory;

public final class LogDirModule_Companion_BaseWorkingDirFactory implements Factory {
    private final dagger.internal.Provider applicationProvider;

    private LogDirModule_Companion_BaseWorkingDirFactory(dagger.internal.Provider provider) {
        this.applicationProvider = provider;
    }

    @Override
    public File get() {
        // The provider's value is cast to Application; a provider of another type would fail here
        // with ClassCastException.
        return provideBaseWorkingDir((Application) this.applicationProvider.get());
    }

    public static LogDirModule_Companion_BaseWorkingDirFactory create(dagger.internal.Provider provider) {
        return new LogDirModule_Companion_BaseWorkingDirFactory(provider);
    }

    public static File provideBaseWorkingDir(Application application) {
        // A null directory from the module throws NullPointerException rather than being handed to
        // consumers.
        return dagger.internal.Preconditions.checkNotNullFromProvides(LogDirModule.Companion.provideCacheDir(application));
    }
}
