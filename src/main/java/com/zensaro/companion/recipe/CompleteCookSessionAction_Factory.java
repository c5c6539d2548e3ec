/*
 * Builds CompleteCookSessionAction objects via Dagger's Factory interface: get() takes one
 * DispatcherProvider from the held Provider and passes it to newInstance, which constructs a new
 * action on every call.
 */
package com.zensaro.companion.recipe;

import com.syrerex.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CompleteCookSessionAction_Factory implements Factory<CompleteCookSessionAction> {
  private final Provider<DispatcherProvider> provider;

  public CompleteCookSessionAction_Factory(Provider<DispatcherProvider> provider) {
    this.provider = provider;
  }

  @Override
  public CompleteCookSessionAction get() {
    return newInstance(provider.get());
  }

  public static CompleteCookSessionAction newInstance(DispatcherProvider dispatcherProvider) {
    return new CompleteCookSessionAction(dispatcherProvider);
  }
}
