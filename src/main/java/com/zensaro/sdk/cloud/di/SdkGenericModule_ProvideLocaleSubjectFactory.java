/*
 * Supplies an lt.b_2 by resolving a Context on each get() and passing it, with the held
 * SdkGenericModule, to provideLocaleSubject. The result type is the input that
 * SdkGenericModule_ProvideLocaleObservableFactory takes.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideLocaleSubjectFactory implements Factory<lt.b_2> {
  private final SdkGenericModule module;

  /**
   * Resolved per call, so the Context used is whatever the Context binding yields at that moment.
   */
  private final Provider<Context> contextProvider;

  public SdkGenericModule_ProvideLocaleSubjectFactory(SdkGenericModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public lt.b_2 get() {
    return localeSubject(module, contextProvider.get());
  }

  public static SdkGenericModule_ProvideLocaleSubjectFactory create(SdkGenericModule module,
      Provider<Context> contextProvider) {
    return new SdkGenericModule_ProvideLocaleSubjectFactory(module, contextProvider);
  }

  public static lt.b_2 localeSubject(SdkGenericModule instance, Context context) {
    // A null from provideLocaleSubject throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleSubject(context));
  }
}
