/*
 * Supplies a WorkManager to the dependency graph. get() reads the Application from the injected
 * provider, casts it, and hands it to the companion module's provideWorkManager, whose result must
 * not be null.
 */
package com.syrerex.sdk.cloud.di;

import android.app.Application;

import androidx.work.WorkManager;

import dagger.internal.Factory;

public final class AppModule_Companion_WorkManagerFactory implements Factory {
    private final dagger.internal.Provider applicationProvider;

    private AppModule_Companion_WorkManagerFactory(dagger.internal.Provider provider) {
        this.applicationProvider = provider;
    }

    @Override
    public WorkManager get() {
        return provideWorkManager((Application) this.applicationProvider.get());
    }

    public static AppModule_Companion_WorkManagerFactory create(dagger.internal.Provider provider) {
        return new AppModule_Companion_WorkManagerFactory(provider);
    }

    public static WorkManager provideWorkManager(Application application) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so a null never enters the graph; nothing here caches, so each get() calls the module
        // again.
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideWorkManager(application));
    }
}
