/*
 * Supplies an ls.h_2 by resolving an lt.b_2 from localeSubjectProvider on each get() and passing
 * it to SdkGenericModule.provideLocaleFlowable. lt.b_2 is also the type that
 * SdkGenericModule_ProvideLocaleSubjectFactory supplies.
 */
package com.zensaro.sdk.cloud.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideLocaleObservableFactory implements Factory<ls.h_2> {
  private final SdkGenericModule module;

  private final Provider<lt.b_2> localeSubjectProvider;

  public SdkGenericModule_ProvideLocaleObservableFactory(SdkGenericModule module,
      Provider<lt.b_2> localeSubjectProvider) {
    this.module = module;
    this.localeSubjectProvider = localeSubjectProvider;
  }

  @Override
  public ls.h_2 get() {
    return localeObservable(module, localeSubjectProvider.get());
  }

  public static SdkGenericModule_ProvideLocaleObservableFactory create(SdkGenericModule module,
      Provider<lt.b_2> localeSubjectProvider) {
    return new SdkGenericModule_ProvideLocaleObservableFactory(module, localeSubjectProvider);
  }

  public static ls.h_2 localeObservable(SdkGenericModule instance, lt.b_2 localeSubject) {
    // A null from provideLocaleFlowable throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleFlowable(localeSubject));
  }
}
