package com.syrerex.sdk.cloud.di;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class SdkGenericModule_ProvideCoroutineScopeFactory implements Factory {
    private final dagger.internal.Provider jobProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_ProvideCoroutineScopeFactory(SdkGenericModule sdkGenericModule, dagger.internal.Provider provider) {
        this.module = sdkGenericModule;
        this.jobProvider = provider;
    }

    @Override
    public CoroutineScope get() {
        return provideCoroutineScope(this.module, (CompletableJob) this.jobProvider.get());
    }

    public static SdkGenericModule_ProvideCoroutineScopeFactory create(SdkGenericModule sdkGenericModule, dagger.internal.Provider provider) {
        return new SdkGenericModule_ProvideCoroutineScopeFactory(sdkGenericModule, provider);
    }

    /**
     * The value read from jobProvider is cast to CompletableJob and passed as the job argument. The
     * module builds a scope from it on every get().
     */
    public static CoroutineScope provideCoroutineScope(SdkGenericModule sdkGenericModule, CompletableJob job) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(sdkGenericModule.provideCoroutineScope(job));
    }
}
