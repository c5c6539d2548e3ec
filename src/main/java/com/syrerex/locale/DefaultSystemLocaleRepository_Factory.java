/*
 * Builds a DefaultSystemLocaleRepository from a Context. The Context is read from the provider
 * only when get runs, and newInstance wraps it in a new repository each time.
 */
package com.syrerex.locale;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultSystemLocaleRepository_Factory implements Factory<DefaultSystemLocaleRepository> {
  private final Provider<Context> contextProvider;

  private DefaultSystemLocaleRepository_Factory(Provider<Context> contextProvider) {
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
