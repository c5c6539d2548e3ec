/*
 * Builds LanguageRepositoryImpl objects from an ApolloClientProvider and a CoroutineDispatcher.
 * get() resolves both from their injected providers on every call and forwards them, in that
 * order, to newInstance, which calls the constructor. Direct callers can use newInstance with
 * values they already hold.
 */
package com.zensaro.recipe.repository;

import com.zensaro.directus.ApolloClientProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LanguageRepositoryImpl_Factory implements Factory<LanguageRepositoryImpl> {
  /**
   * Resolved on each get() call, never in the factory constructor.
   */
  private final Provider<ApolloClientProvider> apolloClientProvider;

  /**
   * Resolved on each get() call, never in the factory constructor.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LanguageRepositoryImpl_Factory(Provider<ApolloClientProvider> apolloClientProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LanguageRepositoryImpl get() {
    // The providers are queried in argument order, so the Apollo client provider is resolved
    // before the dispatcher.
    return newInstance(apolloClientProvider.get(), dispatcherProvider.get());
  }

  public static LanguageRepositoryImpl newInstance(ApolloClientProvider apolloClientProvider,
      CoroutineDispatcher dispatcher) {
    return new LanguageRepositoryImpl(apolloClientProvider, dispatcher);
  }
}
