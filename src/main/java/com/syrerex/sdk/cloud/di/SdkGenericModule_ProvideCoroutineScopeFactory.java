package com.syrerex.sdk.cloud.di;

import m60.a0_2;
import m60.o0_2;

import rz.c_2;

public final class SdkGenericModule_ProvideCoroutineScopeFactory implements c_2 {
    private final rz.g_2 dispatcherProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_ProvideCoroutineScopeFactory(SdkGenericModule sdkGenericModule, rz.g_2 provider) {
        this.module = sdkGenericModule;
        this.dispatcherProvider = provider;
    }

    @Override
    public o0_2 get() {
        return provideCoroutineScope(this.module, (a0_2) this.dispatcherProvider.get());
    }

    public static SdkGenericModule_ProvideCoroutineScopeFactory create(SdkGenericModule sdkGenericModule, rz.g_2 provider) {
        return new SdkGenericModule_ProvideCoroutineScopeFactory(sdkGenericModule, provider);
    }

    /**
     * The value read from dispatcherProvider is cast to a0_2 and passed as the job argument. The
     * module builds a scope from it on every get().
     */
    public static o0_2 provideCoroutineScope(SdkGenericModule sdkGenericModule, a0_2 job) {
        return (o0_2) rz.f_2.d(sdkGenericModule.provideCoroutineScope(job));
    }
}
