/*
 * Creates GetMinimumRequiredAppVersionUseCase from two dependencies. The constructor only stores
 * the two providers. Each get() resolves both, casts them to ApolloClientProvider and
 * DispatcherProvider, and passes them to newInstance, which builds a new use case.
 */
package com.zensaro;

import com.zensaro.directus.ApolloClientProvider;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class GetMinimumRequiredAppVersionUseCase_Factory implements b_2 {
  private final a_2 apolloClientProvider;

  private final a_2 dispatcherProvider;

  public GetMinimumRequiredAppVersionUseCase_Factory(
      a_2 apolloClientProvider,
      a_2 dispatcherProvider) {
    this.apolloClientProvider = apolloClientProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetMinimumRequiredAppVersionUseCase get() {
    // The providers are resolved on every call, in argument order; a provider that yields another
    // type fails here with ClassCastException.
    return newInstance((ApolloClientProvider) apolloClientProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }

  public static GetMinimumRequiredAppVersionUseCase newInstance(
      ApolloClientProvider apolloClientProvider, DispatcherProvider dispatcherProvider) {
    return new GetMinimumRequiredAppVersionUseCase(apolloClientProvider, dispatcherProvider);
  }
}
