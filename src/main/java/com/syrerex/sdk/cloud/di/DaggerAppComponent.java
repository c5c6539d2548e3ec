/*
 * Builds the application-level object graph from one Application. factory().create(application)
 * null-checks the Application, wraps it as a constant provider and chains that into a
 * DoubleCheck-wrapped WorkManager factory. The first getWorkManager() call runs
 * AppModule.Companion.provideWorkManager, and later calls on the same component return that same
 * instance.
 */
package com.syrerex.sdk.cloud.di;

import android.app.Application;

import androidx.work.WorkManager;

import dagger.internal.DoubleCheck;

public final class DaggerAppComponent {
    public static AppComponent.Factory factory() {
        return new Factory();
    }

    private DaggerAppComponent() {
    }

    private static final class Factory implements AppComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.AppComponent.Factory
        public AppComponent create(Application application) {
            dagger.internal.Preconditions.checkNotNull(application);
            return new AppComponentImpl(application);
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        dagger.internal.Provider applicationProvider;
        private final AppComponentImpl appComponentImpl;
        dagger.internal.Provider workManagerProvider;

        @Override // com.syrerex.sdk.cloud.di.AppComponent
        public WorkManager getWorkManager() {
            return (WorkManager) this.workManagerProvider.get();
        }

        AppComponentImpl(Application application) {
            this.appComponentImpl = this;
            initialize(application);
        }

        private void initialize(Application application) {
            // InstanceFactory hands back exactly the Application passed in. It must be assigned
            // before the next line, because create captures the field's value at that moment.
            this.applicationProvider = dagger.internal.InstanceFactory.create(application);
            this.workManagerProvider = DoubleCheck.provider(AppModule_Companion_WorkManagerFactory.create(this.applicationProvider));
        }
    }
}
