package com.syrerex.sdk.cloud.di;

import c20.b_2;

import rz.c_2;

public final class SdkGenericModule_ProvideLocaleObservableFactory implements c_2 {
    private final rz.g_2 localeSubjectProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_ProvideLocaleObservableFactory(SdkGenericModule sdkGenericModule, rz.g_2 provider) {
        this.module = sdkGenericModule;
        this.localeSubjectProvider = provider;
    }

    @Override
    public f10.h_2 get() {
        return provideLocaleObservable(this.module, (b_2) this.localeSubjectProvider.get());
    }

    /**
     * Wraps the locale subject with the module's provideDistinctLocale. The subject comes from
     * localeSubjectProvider and is cast on each get().
     */
    public static f10.h_2 provideLocaleObservable(SdkGenericModule sdkGenericModule, b_2 localeSubject) {
        return (f10.h_2) rz.f_2.d(sdkGenericModule.provideDistinctLocale(localeSubject));
    }
}
