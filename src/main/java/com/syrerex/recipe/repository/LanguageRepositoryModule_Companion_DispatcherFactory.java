package com.syrerex.recipe.repository;

import m60.k0_2;

import rz.c_2;
import rz.f_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LanguageRepositoryModule_Companion_DispatcherFactory implements c_2 {
  @Override
  public k0_2 get() {
    return provideDispatcher();
  }

  // Reads the dispatcher from LanguageRepositoryModule.Companion on every call and passes it
  // through f_2.d before the cast. Nothing is cached here.
  public static k0_2 provideDispatcher() {
    return (k0_2) f_2.d(LanguageRepositoryModule.Companion.getDispatcher());
  }

  private static final class InstanceHolder {
    static final LanguageRepositoryModule_Companion_DispatcherFactory INSTANCE = new LanguageRepositoryModule_Companion_DispatcherFactory();
  }
}
