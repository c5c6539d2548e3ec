/*
 * Builds DefaultSystemLocaleRepository objects for Dagger. get() fetches a Context from the
 * injected provider at call time and hands it to newInstance, which calls the constructor
 * directly.
 */
package com.zensaro.locale;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSystemLocaleRepository_Factory implements Factory<DefaultSystemLocaleRepository> {
  /**
   * Queried once per get() call rather than in the constructor, so building this factory never
   * fetches a Context.
   */
  private final Provider<Context> contextProvider;

  public DefaultSystemLocaleRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSystemLocaleRepository get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultSystemLocaleRepository newInstance(Context context) {
    return new DefaultSystemLocaleRepository(context);
  }
}
