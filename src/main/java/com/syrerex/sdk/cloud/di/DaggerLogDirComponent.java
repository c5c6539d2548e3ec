package com.syrerex.sdk.cloud.di;

import android.app.Application;

import com.syrerex.sdk.cloud.logging.LogDirRepository;
import com.syrerex.sdk.cloud.logging.LogDirRepositoryImpl_Factory;

import rz.b_2;

public final class DaggerLogDirComponent {
    public static LogDirComponent.Factory factory() {
        return new Factory();
    }

    private DaggerLogDirComponent() {
    }

    private static final class Factory implements LogDirComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.LogDirComponent.Factory
        public LogDirComponent create(Application application) {
            rz.f_2.b(application);
            return new LogDirComponentImpl(application);
        }
    }

    private static final class LogDirComponentImpl implements LogDirComponent {
        rz.g_2 applicationProvider;
        rz.g_2 baseUploadDirProvider;
        rz.g_2 baseWorkingDirProvider;
        private final LogDirComponentImpl logDirComponentImpl;
        rz.g_2 logDirRepositoryProvider;
        rz.g_2 scopeProvider;

        @Override // com.syrerex.sdk.cloud.di.LogDirComponent
        public LogDirRepository getLogDirRepository() {
            return (LogDirRepository) this.logDirRepositoryProvider.get();
        }

        LogDirComponentImpl(Application application) {
            this.logDirComponentImpl = this;
            initialize(application);
        }

        /**
         * Order matters. The directory factories keep the application provider they are given, so
         * applicationProvider must be set before them.
         */
        private void initialize(Application application) {
            this.scopeProvider = b_2.c(LogDirModule_Companion_ScopeFactory.create());
            this.applicationProvider = rz.d_2.a(application);
            this.baseWorkingDirProvider = b_2.c(LogDirModule_Companion_BaseWorkingDirFactory.create(this.applicationProvider));
            rz.g_2 provider = b_2.c(LogDirModule_Companion_BaseUploadDirFactory.create(this.applicationProvider));
            this.baseUploadDirProvider = provider;
            // LogDirRepositoryImpl_Factory takes scope, then working dir, then upload dir. Both
            // dirs are File, so swapping them would still compile.
            this.logDirRepositoryProvider = b_2.c(LogDirRepositoryImpl_Factory.create(this.scopeProvider, this.baseWorkingDirProvider, provider));
        }
    }
}
