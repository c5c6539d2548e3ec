/*
 * Builds a DefaultCountryIsoRepository from a Context. get takes the Context from its provider at
 * call time, and newInstance passes it to the constructor, giving a new repository on each call.
 */
package com.syrerex.locale;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultCountryIsoRepository_Factory implements Factory<DefaultCountryIsoRepository> {
  private final Provider<Context> contextProvider;

  private DefaultCountryIsoRepository_Factory(Provider<Context> contextProvider) {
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
