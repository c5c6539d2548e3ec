package com.syrerex.sdk.cloud.di;

import android.app.Application;

import androidx.work.WorkManager;

import rz.b_2;

public final class DaggerAppComponent {
    public static AppComponent.Factory factory() {
        return new Factory();
    }

    private DaggerAppComponent() {
    }

    private static final class Factory implements AppComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.AppComponent.Factory
        public AppComponent create(Application application) {
            rz.f_2.b(application);
            return new AppComponentImpl(application);
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        rz.g_2 applicationProvider;
        private final AppComponentImpl appComponentImpl;
        rz.g_2 workManagerProvider;

        @Override // com.syrerex.sdk.cloud.di.AppComponent
        public WorkManager getWorkManager() {
            return (WorkManager) this.workManagerProvider.get();
        }

        /**
         * All providers are wired in the constructor, so getWorkManager() never reads an unset
         * field.
         */
        AppComponentImpl(Application application) {
            this.appComponentImpl = this;
            initialize(application);
        }

        /**
         * applicationProvider must be assigned first. The work-manager factory keeps the provider
         * it is given, so a null here would only fail later, at get().
         */
        private void initialize(Application application) {
            this.applicationProvider = rz.d_2.a(application);
            this.workManagerProvider = b_2.c(AppModule_Companion_WorkManagerFactory.create(this.applicationProvider));
        }
    }
}
