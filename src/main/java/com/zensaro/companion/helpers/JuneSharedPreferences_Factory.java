/*
 * Builds JuneSharedPreferences for Dagger injection, taking a Context from the supplied provider
 * each time an instance is requested.
 */
package com.zensaro.companion.helpers;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class JuneSharedPreferences_Factory implements Factory<JuneSharedPreferences> {
  private final Provider<Context> contextProvider;

  public JuneSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JuneSharedPreferences get() {
    // Each call asks the provider again and constructs a new JuneSharedPreferences, so separate
    // calls never share one instance.
    return newInstance(contextProvider.get());
  }

  public static JuneSharedPreferences newInstance(Context context) {
    return new JuneSharedPreferences(context);
  }
}
