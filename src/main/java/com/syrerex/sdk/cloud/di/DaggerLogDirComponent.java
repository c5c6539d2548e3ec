/*
 * Builds the log-directory graph from one Application. Two memoized File providers, one from
 * LogDirModule.Companion.provideCacheDir and one from provideLogUploadDir, are combined with a
 * memoized coroutine scope into a single LogDirRepositoryImpl. The first getLogDirRepository call
 * builds the repository and resolves the scope and both directories at that point; the same
 * repository is returned for the life of the component.
 */
package com.syrerex.sdk.cloud.di;

import android.app.Application;

import com.syrerex.sdk.cloud.logging.LogDirRepository;
import com.syrerex.sdk.cloud.logging.LogDirRepositoryImpl_Factory;

import dagger.internal.DoubleCheck;

public final class DaggerLogDirComponent {
    public static LogDirComponent.Factory factory() {
        return new Factory();
    }

    private DaggerLogDirComponent() {
    }

    private static final class Factory implements LogDirComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.LogDirComponent.Factory
        public LogDirComponent create(Application application) {
            dagger.internal.Preconditions.checkNotNull(application);
            return new LogDirComponentImpl(application);
        }
    }

    private static final class LogDirComponentImpl implements LogDirComponent {
        dagger.internal.Provider applicationProvider;
        dagger.internal.Provider baseUploadDirProvider;
        dagger.internal.Provider baseWorkingDirProvider;
        private final LogDirComponentImpl logDirComponentImpl;
        dagger.internal.Provider logDirRepositoryProvider;
        dagger.internal.Provider scopeProvider;

        @Override // com.syrerex.sdk.cloud.di.LogDirComponent
        public LogDirRepository getLogDirRepository() {
            return (LogDirRepository) this.logDirRepositoryProvider.get();
        }

        LogDirComponentImpl(Application application) {
            this.logDirComponentImpl = this;
            initialize(application);
        }

        private void initialize(Application application) {
            // The scope provider needs no input, so it can come first. The two directory providers
            // must follow applicationProvider, which they capture when created.
            this.scopeProvider = DoubleCheck.provider(LogDirModule_Companion_ScopeFactory.create());
            this.applicationProvider = dagger.internal.InstanceFactory.create(application);
            this.baseWorkingDirProvider = DoubleCheck.provider(LogDirModule_Companion_BaseWorkingDirFactory.create(this.applicationProvider));
            dagger.internal.Provider provider = DoubleCheck.provider(LogDirModule_Companion_BaseUploadDirFactory.create(this.applicationProvider));
            this.baseUploadDirProvider = provider;
            // Argument order matters: the repository takes the scope, then the working (cache)
            // directory, then the upload directory. Swapping the two File providers would still
            // compile but would swap the directories.
            this.logDirRepositoryProvider = DoubleCheck.provider(LogDirRepositoryImpl_Factory.create(this.scopeProvider, this.baseWorkingDirProvider, provider));
        }
    }
}
