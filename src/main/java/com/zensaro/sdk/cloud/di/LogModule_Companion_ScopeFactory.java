/*
 * Supplies a CoroutineScope built by LogModule.Companion.provideScope from a DispatcherProvider,
 * which is resolved from its provider on each get() rather than once at construction. The static
 * scope method makes the same call for component code that already holds a DispatcherProvider.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class LogModule_Companion_ScopeFactory implements Factory<CoroutineScope> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  public LogModule_Companion_ScopeFactory(Provider<DispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CoroutineScope get() {
    return scope(dispatcherProvider.get());
  }

  public static LogModule_Companion_ScopeFactory create(
      Provider<DispatcherProvider> dispatcherProvider) {
    return new LogModule_Companion_ScopeFactory(dispatcherProvider);
  }

  public static CoroutineScope scope(DispatcherProvider dispatcherProvider) {
    // NullPointerException is thrown if provideScope returns null.
    return Preconditions.checkNotNullFromProvides(LogModule.Companion.provideScope(dispatcherProvider));
  }
}
