/*
 * Creates the locale BehaviorSubject by resolving an Android Context from its provider and passing
 * it to the captured SdkGenericModule's provideLocaleSubject. Each get() calls the module again.
 * Because a BehaviorSubject holds state, consumers see one shared subject only if a component
 * memoizes this factory.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import dagger.internal.Factory;

public final class SdkGenericModule_ProvideLocaleSubjectFactory implements Factory {
    private final dagger.internal.Provider contextProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_ProvideLocaleSubjectFactory(SdkGenericModule sdkGenericModule, dagger.internal.Provider provider) {
        this.module = sdkGenericModule;
        this.contextProvider = provider;
    }

    @Override
    public BehaviorSubject get() {
        return provideLocaleSubject(this.module, (Context) this.contextProvider.get());
    }

    public static SdkGenericModule_ProvideLocaleSubjectFactory create(SdkGenericModule sdkGenericModule, dagger.internal.Provider provider) {
        return new SdkGenericModule_ProvideLocaleSubjectFactory(sdkGenericModule, provider);
    }

    public static BehaviorSubject provideLocaleSubject(SdkGenericModule sdkGenericModule, Context context) {
        // A null subject from the module throws NullPointerException.
        return (BehaviorSubject) dagger.internal.Preconditions.checkNotNullFromProvides(sdkGenericModule.provideLocaleSubject(context));
    }
}
