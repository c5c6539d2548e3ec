/*
 * Exposes the CoroutineDispatcher that LanguageRepositoryModule's companion supplies. get() and
 * provideDispatcher both read it from the module on every call and reject a null result.
 */
package com.zensaro.recipe.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LanguageRepositoryModule_Companion_DispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  public static CoroutineDispatcher provideDispatcher() {
    // checkNotNullFromProvides throws if the module method returns null, so no consumer of this
    // binding ever receives a null dispatcher.
    return Preconditions.checkNotNullFromProvides(LanguageRepositoryModule.Companion.provideLanguageRepository());
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final LanguageRepositoryModule_Companion_DispatcherFactory INSTANCE = new LanguageRepositoryModule_Companion_DispatcherFactory();
  }
}
