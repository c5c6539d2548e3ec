/*
 * Supplies a new LanguageRepositoryImpl on each get() by passing the two Provider results to
 * newInstance, which calls the constructor directly. Callers holding ready objects can call
 * newInstance themselves and skip the Providers.
 */
package com.syrerex.recipe.repository;

import com.syrerex.directus.ApolloClientProvider;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a LanguageRepositoryImpl from two stored Provider values, the ApolloClientProvider and the
 * CoroutineDispatcher dispatcher. Neither value is read until get() runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LanguageRepositoryImpl_Factory implements Factory {
  private final Provider clientProvider;

  private final Provider dispatcherProvider;

  private LanguageRepositoryImpl_Factory(Provider clientProvider, Provider dispatcherProvider) {
    this.clientProvider = clientProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LanguageRepositoryImpl get() {
    // Arguments are evaluated left to right, so the client Provider is asked first. A value of the
    // wrong type fails here with ClassCastException, before any repository is constructed.
    return newInstance((ApolloClientProvider) clientProvider.get(), (CoroutineDispatcher) dispatcherProvider.get());
  }

  public static LanguageRepositoryImpl newInstance(ApolloClientProvider clientProvider,
      CoroutineDispatcher dispatcher) {
    return new LanguageRepositoryImpl(clientProvider, dispatcher);
  }
}
