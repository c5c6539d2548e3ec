/*
 * Supplies the CoroutineDispatcher held by LanguageRepositoryModule.Companion. get() delegates to
 * the static provideDispatcher, so both paths return the same checked value.
 */
package com.syrerex.recipe.repository;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LanguageRepositoryModule_Companion_DispatcherFactory implements Factory {
  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  // Reads the dispatcher from LanguageRepositoryModule.Companion on every call and passes it
  // through Preconditions.checkNotNullFromProvides. Nothing is cached here.
  public static CoroutineDispatcher provideDispatcher() {
    return Preconditions.checkNotNullFromProvides(LanguageRepositoryModule.Companion.getDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * Class initialization creates this instance only when InstanceHolder is first touched, and
     * the JVM runs that initialization once.
     */
    static final LanguageRepositoryModule_Companion_DispatcherFactory INSTANCE = new LanguageRepositoryModule_Companion_DispatcherFactory();
  }
}
