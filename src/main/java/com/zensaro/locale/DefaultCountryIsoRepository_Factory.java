/*
 * Builds DefaultCountryIsoRepository objects for Dagger. get() fetches a Context from the injected
 * provider at call time and hands it to newInstance, which calls the constructor directly.
 */
package com.zensaro.locale;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCountryIsoRepository_Factory implements Factory<DefaultCountryIsoRepository> {
  /**
   * Queried once per get() call rather than in the constructor, so building this factory never
   * fetches a Context.
   */
  private final Provider<Context> contextProvider;

  public DefaultCountryIsoRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCountryIsoRepository get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultCountryIsoRepository newInstance(Context context) {
    return new DefaultCountryIsoRepository(context);
  }
}
