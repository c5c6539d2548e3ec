/*
 * Exposes the locale as an RxJava Flowable. get() reads a BehaviorSubject from the injected
 * provider and passes it to the module's provideDistinctLocale, whose null result is rejected.
 */
package com.syrerex.sdk.cloud.di;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import dagger.internal.Factory;

public final class SdkGenericModule_ProvideLocaleObservableFactory implements Factory {
    private final dagger.internal.Provider localeSubjectProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_ProvideLocaleObservableFactory(SdkGenericModule sdkGenericModule, dagger.internal.Provider provider) {
        this.module = sdkGenericModule;
        this.localeSubjectProvider = provider;
    }

    @Override
    public io.reactivex.rxjava3.core.Flowable get() {
        // The provider value is cast to a raw BehaviorSubject, so a wrong type fails here with
        // ClassCastException; each call builds a new Flowable over whichever subject the provider
        // returns.
        return provideLocaleObservable(this.module, (BehaviorSubject) this.localeSubjectProvider.get());
    }

    public static io.reactivex.rxjava3.core.Flowable provideLocaleObservable(SdkGenericModule sdkGenericModule, BehaviorSubject localeSubject) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(sdkGenericModule.provideDistinctLocale(localeSubject));
    }
}
