/*
 * Supplies a CompleteCookSessionAction built on a DispatcherProvider. get() fetches that
 * dependency from the stored a_2 field and delegates to newInstance, so each call yields a fresh
 * action object.
 */
package com.zensaro.companion.recipe;

import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class CompleteCookSessionAction_Factory implements b_2<CompleteCookSessionAction> {
  private final a_2<DispatcherProvider> provider;

  public CompleteCookSessionAction_Factory(a_2<DispatcherProvider> provider) {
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
