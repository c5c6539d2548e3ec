/*
 * Dagger factory that builds GetMinimumRequiredAppVersionUseCase from an Apollo client provider
 * and a dispatcher provider, resolving both on every get() and passing them to static
 * newInstance().
 */
package com.zensaro;

import com.syrerex.GetMinimumRequiredAppVersionUseCase;
import com.syrerex.directus.ApolloClientProvider;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMinimumRequiredAppVersionUseCase_Factory implements Factory {
  private final Provider apolloClientProvider;

  private final Provider dispatcherProvider;

  public GetMinimumRequiredAppVersionUseCase_Factory(
      Provider apolloClientProvider,
      Provider dispatcherProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetMinimumRequiredAppVersionUseCase get() {
    // The Provider fields are raw, so get() yields Object and needs casts; a provider bound to the
    // wrong type fails here with ClassCastException.
    return newInstance((ApolloClientProvider) apolloClientProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  /**
   * Static entry point for callers that already hold both dependencies; it skips the providers.
   */
  public static GetMinimumRequiredAppVersionUseCase newInstance(
      ApolloClientProvider apolloClientProvider, DispatcherProvider dispatcherProvider) {
    return new GetMinimumRequiredAppVersionUseCase(apolloClientProvider, dispatcherProvider);
  }
}
