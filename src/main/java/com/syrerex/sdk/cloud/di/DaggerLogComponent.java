package com.syrerex.sdk.cloud.di;

import android.app.Application;

import com.syrerex.NonFatalErrorReporter;
import com.syrerex.logging.AppLaunchCountRepository;
import com.syrerex.logging.LogSequenceRepository;
import com.syrerex.sdk.cloud.logging.CreateLogEventDataAction;
import com.syrerex.sdk.cloud.logging.CreateLogEventDataAction_Factory;
import com.syrerex.sdk.cloud.logging.LogDirRepository;
import com.syrerex.sdk.cloud.logging.WriteLogEventDataToUploadAction;
import com.syrerex.sdk.cloud.logging.WriteTextToUploadAction;
import com.syrerex.sdk.cloud.logging.WriteTextToUploadAction_Factory;
import com.syrerex.util.AppSession;
import com.syrerex.util.DispatcherProvider;

import e70.b_2;

import java.time.Clock;

import m60.o0_2;

import x60.a_2;

public final class DaggerLogComponent {
    public static LogComponent.Factory factory() {
        return new Factory();
    }

    private DaggerLogComponent() {
    }

    private static final class Factory implements LogComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.LogComponent.Factory
        public LogComponent create(Application application, AppSession appSession, AppLaunchCountRepository appLaunchCountRepository, LogSequenceRepository logSequenceRepository, Clock clock, DispatcherProvider dispatcherProvider, b_2 configStore, p60.f_2 flow, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
            rz.f_2.b(application);
            rz.f_2.b(appSession);
            rz.f_2.b(appLaunchCountRepository);
            rz.f_2.b(logSequenceRepository);
            rz.f_2.b(clock);
            rz.f_2.b(dispatcherProvider);
            rz.f_2.b(configStore);
            rz.f_2.b(flow);
            rz.f_2.b(logDirRepository);
            rz.f_2.b(nonFatalErrorReporter);
            return new LogComponentImpl(application, appSession, appLaunchCountRepository, logSequenceRepository, clock, dispatcherProvider, configStore, flow, logDirRepository, nonFatalErrorReporter);
        }
    }

    /**
     * Holds one provider per binding. configStore is also kept as a plain field because
     * getWriteLogEventDataToUploadAction passes it directly, not through a provider.
     */
    private static final class LogComponentImpl implements LogComponent {
        rz.g_2 createLogEventDataActionProvider;
        rz.g_2 appLaunchCountRepositoryProvider;
        rz.g_2 clockProvider;
        private final b_2 configStore;
        rz.g_2 dispatcherProvider;
        rz.g_2 dispatcherProviderProvider;
        rz.g_2 logDirRepositoryProvider;
        rz.g_2 logSequenceRepositoryProvider;
        rz.g_2 logUploadScopeProvider;
        rz.g_2 logUploadUploadMutexProvider;
        private final LogComponentImpl logComponentImpl;
        rz.g_2 nonFatalErrorReporterImplProvider;
        rz.g_2 sessionProvider;
        rz.g_2 sharedPreferencesStoreProvider;
        rz.g_2 writeTextToUploadActionProvider;

        @Override // com.syrerex.sdk.cloud.di.LogComponent
        public o0_2 scope() {
            return (o0_2) this.logUploadScopeProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.LogComponent
        public a_2 getLogUploadMutex() {
            return (a_2) this.logUploadUploadMutexProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.LogComponent
        public WriteLogEventDataToUploadAction getWriteLogEventDataToUploadAction() {
            // Builds a new WriteLogEventDataToUploadAction on every call. Only its dependencies
            // come from providers, and its scope comes from the same provider that scope() reads.
            return new WriteLogEventDataToUploadAction((o0_2) this.logUploadScopeProvider.get(), this.configStore, (CreateLogEventDataAction) this.createLogEventDataActionProvider.get(), (WriteTextToUploadAction) this.writeTextToUploadActionProvider.get());
        }

        LogComponentImpl(Application application, AppSession appSession, AppLaunchCountRepository appLaunchCountRepository, LogSequenceRepository logSequenceRepository, Clock clock, DispatcherProvider dispatcherProvider, b_2 configStore, p60.f_2 flow, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
            this.logComponentImpl = this;
            this.configStore = configStore;
            initialize(application, appSession, appLaunchCountRepository, logSequenceRepository, clock, dispatcherProvider, configStore, flow, logDirRepository, nonFatalErrorReporter);
        }

        /**
         * Order matters. Each factory's create() is handed the current value of a provider field,
         * so every field it reads must be assigned above it.
         */
        private void initialize(Application application, AppSession appSession, AppLaunchCountRepository appLaunchCountRepository, LogSequenceRepository logSequenceRepository, Clock clock, DispatcherProvider dispatcherProvider, b_2 configStore, p60.f_2 flow, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
            this.dispatcherProviderProvider = rz.d_2.a(dispatcherProvider);
            // The upload scope is built from the caller's DispatcherProvider, so
            // dispatcherProviderProvider must be set on the line before.
            this.logUploadScopeProvider = rz.b_2.c(LogModule_Companion_ScopeFactory.create(this.dispatcherProviderProvider));
            this.logUploadUploadMutexProvider = rz.b_2.c(LogModule_Companion_UploadMutexFactory.create());
            this.clockProvider = rz.d_2.a(clock);
            this.appLaunchCountRepositoryProvider = rz.d_2.a(appLaunchCountRepository);
            this.sessionProvider = rz.d_2.a(appSession);
            this.logSequenceRepositoryProvider = rz.d_2.a(logSequenceRepository);
            // The same configStore instance feeds CreateLogEventDataAction here and
            // WriteLogEventDataToUploadAction through the field set in the constructor.
            rz.g_2 create = rz.d_2.a(configStore);
            this.sharedPreferencesStoreProvider = create;
            this.createLogEventDataActionProvider = rz.b_2.c(CreateLogEventDataAction_Factory.create(this.clockProvider, this.appLaunchCountRepositoryProvider, this.sessionProvider, this.logSequenceRepositoryProvider, create));
            // This dispatcher comes from LogModule, not from the caller's DispatcherProvider.
            // dispatcherProvider and dispatcherProviderProvider are different bindings.
            this.dispatcherProvider = rz.b_2.c(LogModule_Companion_DispatcherFactory.create());
            this.logDirRepositoryProvider = rz.d_2.a(logDirRepository);
            rz.g_2 create2 = rz.d_2.a(nonFatalErrorReporter);
            this.nonFatalErrorReporterImplProvider = create2;
            // The upload writer gets logUploadUploadMutexProvider, the same provider that
            // getLogUploadMutex() reads from.
            this.writeTextToUploadActionProvider = rz.b_2.c(WriteTextToUploadAction_Factory.create(this.dispatcherProvider, this.logUploadUploadMutexProvider, this.logDirRepositoryProvider, create2));
        }
    }
}
