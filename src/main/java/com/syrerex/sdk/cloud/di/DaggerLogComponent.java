/*
 * Builds the logging object graph from ten caller-supplied values. factory() returns a Factory
 * whose create() null-checks every argument and constructs LogComponentImpl. That class wraps the
 * inputs in instance providers and places module-made pieces behind memoizing DoubleCheck
 * providers. So the upload scope, upload mutex, log dispatcher, CreateLogEventDataAction and
 * WriteTextToUploadAction are each built at most once per component and then shared.
 * getWriteLogEventDataToUploadAction returns a fresh wrapper around those shared pieces on every
 * call.
 */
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

import kotlinx.serialization.json.Json;

import java.time.Clock;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.sync.Mutex;

public final class DaggerLogComponent {
    /**
     * Each call yields a new stateless Factory, and each create() on it yields an independent
     * component with its own memoized instances.
     */
    public static LogComponent.Factory factory() {
        return new Factory();
    }

    private DaggerLogComponent() {
    }

    private static final class Factory implements LogComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.LogComponent.Factory
        public LogComponent create(Application application, AppSession appSession, AppLaunchCountRepository appLaunchCountRepository, LogSequenceRepository logSequenceRepository, Clock clock, DispatcherProvider dispatcherProvider, Json jsonFormatter, kotlinx.coroutines.flow.Flow minUploadSeverity, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
            // Every argument is checked before any wiring, so a null fails fast here with
            // NullPointerException instead of later, when a provider is first read.
            dagger.internal.Preconditions.checkNotNull(application);
            dagger.internal.Preconditions.checkNotNull(appSession);
            dagger.internal.Preconditions.checkNotNull(appLaunchCountRepository);
            dagger.internal.Preconditions.checkNotNull(logSequenceRepository);
            dagger.internal.Preconditions.checkNotNull(clock);
            dagger.internal.Preconditions.checkNotNull(dispatcherProvider);
            dagger.internal.Preconditions.checkNotNull(jsonFormatter);
            dagger.internal.Preconditions.checkNotNull(minUploadSeverity);
            dagger.internal.Preconditions.checkNotNull(logDirRepository);
            dagger.internal.Preconditions.checkNotNull(nonFatalErrorReporter);
            return new LogComponentImpl(application, appSession, appLaunchCountRepository, logSequenceRepository, clock, dispatcherProvider, jsonFormatter, minUploadSeverity, logDirRepository, nonFatalErrorReporter);
        }
    }

    /**
     * Holds one provider per binding. jsonFormatter is also kept as a plain field because
     * getWriteLogEventDataToUploadAction passes it directly, not through a provider.
     */
    private static final class LogComponentImpl implements LogComponent {
        dagger.internal.Provider createLogEventDataActionProvider;
        dagger.internal.Provider appLaunchCountRepositoryProvider;
        dagger.internal.Provider clockProvider;
        private final Json jsonFormatter;
        /**
         * Memoized CoroutineDispatcher from LogModule's provideLogDispatcher. It is distinct from
         * dispatcherProviderProvider, which wraps the caller's DispatcherProvider and is used only
         * to build the upload scope.
         */
        dagger.internal.Provider dispatcherProvider;
        dagger.internal.Provider dispatcherProviderProvider;
        dagger.internal.Provider logDirRepositoryProvider;
        dagger.internal.Provider logSequenceRepositoryProvider;
        dagger.internal.Provider logUploadScopeProvider;
        dagger.internal.Provider logUploadUploadMutexProvider;
        private final LogComponentImpl logComponentImpl;
        dagger.internal.Provider nonFatalErrorReporterProvider;
        dagger.internal.Provider appSessionProvider;
        dagger.internal.Provider jsonFormatterProvider;
        dagger.internal.Provider writeTextToUploadActionProvider;

        @Override // com.syrerex.sdk.cloud.di.LogComponent
        public CoroutineScope scope() {
            // DoubleCheck keeps the first scope it builds, so this getter and every
            // WriteLogEventDataToUploadAction receive the same scope object.
            return (CoroutineScope) this.logUploadScopeProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.LogComponent
        public Mutex getLogUploadMutex() {
            // Returns the same memoized Mutex that initialize hands to WriteTextToUploadAction's
            // factory, so both sides hold one lock object.
            return (Mutex) this.logUploadUploadMutexProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.LogComponent
        public WriteLogEventDataToUploadAction getWriteLogEventDataToUploadAction() {
            // Not memoized: each call constructs a new WriteLogEventDataToUploadAction, but its
            // scope, CreateLogEventDataAction and WriteTextToUploadAction come from DoubleCheck
            // providers and are shared across calls.
            return new WriteLogEventDataToUploadAction((CoroutineScope) this.logUploadScopeProvider.get(), this.jsonFormatter, (CreateLogEventDataAction) this.createLogEventDataActionProvider.get(), (WriteTextToUploadAction) this.writeTextToUploadActionProvider.get());
        }

        LogComponentImpl(Application application, AppSession appSession, AppLaunchCountRepository appLaunchCountRepository, LogSequenceRepository logSequenceRepository, Clock clock, DispatcherProvider dispatcherProvider, Json jsonFormatter, kotlinx.coroutines.flow.Flow minUploadSeverity, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
            this.logComponentImpl = this;
            this.jsonFormatter = jsonFormatter;
            // Every provider field is assigned inside initialize, so no getter works until the
            // constructor has returned.
            initialize(application, appSession, appLaunchCountRepository, logSequenceRepository, clock, dispatcherProvider, jsonFormatter, minUploadSeverity, logDirRepository, nonFatalErrorReporter);
        }

        private void initialize(Application application, AppSession appSession, AppLaunchCountRepository appLaunchCountRepository, LogSequenceRepository logSequenceRepository, Clock clock, DispatcherProvider dispatcherProvider, Json jsonFormatter, kotlinx.coroutines.flow.Flow minUploadSeverity, LogDirRepository logDirRepository, NonFatalErrorReporter nonFatalErrorReporter) {
            // Order matters. Each provider must be assigned before any factory that takes it is
            // created, because factories capture the provider reference when they are made; a
            // field still null at that point would be captured as null.
            this.dispatcherProviderProvider = dagger.internal.InstanceFactory.create(dispatcherProvider);
            // The wrapped factory builds a new scope on each get(). DoubleCheck defers building
            // until the first get() and then returns that one scope.
            this.logUploadScopeProvider = dagger.internal.DoubleCheck.provider(LogModule_Companion_ScopeFactory.create(this.dispatcherProviderProvider));
            this.logUploadUploadMutexProvider = dagger.internal.DoubleCheck.provider(LogModule_Companion_UploadMutexFactory.create());
            // InstanceFactory wraps an existing object and returns that same object on every
            // get(), so these inputs need no DoubleCheck.
            this.clockProvider = dagger.internal.InstanceFactory.create(clock);
            this.appLaunchCountRepositoryProvider = dagger.internal.InstanceFactory.create(appLaunchCountRepository);
            this.appSessionProvider = dagger.internal.InstanceFactory.create(appSession);
            this.logSequenceRepositoryProvider = dagger.internal.InstanceFactory.create(logSequenceRepository);
            // The same jsonFormatter instance feeds CreateLogEventDataAction here and
            // WriteLogEventDataToUploadAction through the field set in the constructor.
            dagger.internal.Provider create = dagger.internal.InstanceFactory.create(jsonFormatter);
            this.jsonFormatterProvider = create;
            // One CreateLogEventDataAction, built from the clock, launch-count, session, sequence
            // and JSON providers, is shared by every WriteLogEventDataToUploadAction.
            this.createLogEventDataActionProvider = dagger.internal.DoubleCheck.provider(CreateLogEventDataAction_Factory.create(this.clockProvider, this.appLaunchCountRepositoryProvider, this.appSessionProvider, this.logSequenceRepositoryProvider, create));
            // This is the module's own log dispatcher, not the caller's DispatcherProvider; it is
            // created once and feeds only WriteTextToUploadAction.
            this.dispatcherProvider = dagger.internal.DoubleCheck.provider(LogModule_Companion_DispatcherFactory.create());
            this.logDirRepositoryProvider = dagger.internal.InstanceFactory.create(logDirRepository);
            dagger.internal.Provider create2 = dagger.internal.InstanceFactory.create(nonFatalErrorReporter);
            this.nonFatalErrorReporterProvider = create2;
            // Must come last because it needs the log dispatcher, upload mutex, log directory and
            // error-reporter providers set above; the mutex passed here is the instance
            // getLogUploadMutex returns.
            this.writeTextToUploadActionProvider = dagger.internal.DoubleCheck.provider(WriteTextToUploadAction_Factory.create(this.dispatcherProvider, this.logUploadUploadMutexProvider, this.logDirRepositoryProvider, create2));
        }
    }
}
