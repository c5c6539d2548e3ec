package com.syrerex.recipe.repository;

import com.syrerex.directus.ApolloClientProvider;

import m60.k0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds a LanguageRepositoryImpl from two stored g_2 values, the ApolloClientProvider and the
 * k0_2 dispatcher. Neither value is read until get() runs.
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
public final class LanguageRepositoryImpl_Factory implements c_2 {
  private final g_2 clientProvider;

  private final g_2 dispatcherProvider;

  private LanguageRepositoryImpl_Factory(g_2 clientProvider, g_2 dispatcherProvider) {
    this.clientProvider = clientProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Reads both stored values on every call, so each call returns a new LanguageRepositoryImpl. A
  // value of the wrong type throws ClassCastException here, not when the factory is made.
  @Override
  public LanguageRepositoryImpl get() {
    return newInstance((ApolloClientProvider) clientProvider.get(), (k0_2) dispatcherProvider.get());
  }

  public static LanguageRepositoryImpl newInstance(ApolloClientProvider clientProvider,
      k0_2 dispatcher) {
    return new LanguageRepositoryImpl(clientProvider, dispatcher);
  }
}
