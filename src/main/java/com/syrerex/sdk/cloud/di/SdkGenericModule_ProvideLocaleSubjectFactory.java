package com.syrerex.sdk.cloud.di;

import android.content.Context;

import c20.b_2;

import rz.c_2;

public final class SdkGenericModule_ProvideLocaleSubjectFactory implements c_2 {
    private final rz.g_2 contextProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_ProvideLocaleSubjectFactory(SdkGenericModule sdkGenericModule, rz.g_2 provider) {
        this.module = sdkGenericModule;
        this.contextProvider = provider;
    }

    @Override
    public b_2 get() {
        return provideLocaleSubject(this.module, (Context) this.contextProvider.get());
    }

    public static SdkGenericModule_ProvideLocaleSubjectFactory create(SdkGenericModule sdkGenericModule, rz.g_2 provider) {
        return new SdkGenericModule_ProvideLocaleSubjectFactory(sdkGenericModule, provider);
    }

    /**
     * The locale subject is built from a Context supplied by the provider. An Application also
     * satisfies the Context cast in get().
     */
    public static b_2 provideLocaleSubject(SdkGenericModule sdkGenericModule, Context context) {
        return (b_2) rz.f_2.d(sdkGenericModule.provideLocaleSubject(context));
    }
}
