package com.syrerex.sdk.cloud.di;

import android.app.Application;

import androidx.work.WorkManager;

import rz.c_2;

/**
 * Supplies the WorkManager for DaggerAppComponent, reading the Application from the stored
 * provider again on every get() call.
 */
public final class AppModule_Companion_WorkManagerFactory implements c_2 {
    private final rz.g_2 applicationProvider;

    private AppModule_Companion_WorkManagerFactory(rz.g_2 provider) {
        this.applicationProvider = provider;
    }

    @Override
    public WorkManager get() {
        // The provider's value is cast to Application, so a provider of any other type fails here
        // with ClassCastException rather than at create().
        return provideWorkManager((Application) this.applicationProvider.get());
    }

    public static AppModule_Companion_WorkManagerFactory create(rz.g_2 provider) {
        return new AppModule_Companion_WorkManagerFactory(provider);
    }

    public static WorkManager provideWorkManager(Application application) {
        return (WorkManager) rz.f_2.d(AppModule.Companion.initializeWorkManager(application));
    }
}
