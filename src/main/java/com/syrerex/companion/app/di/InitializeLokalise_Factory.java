/*
 * Dagger factory for InitializeLokalise. Each get() fetches a Context from the provider and passes
 * it to newInstance, which simply calls the constructor with that context.
 */
package com.syrerex.companion.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitializeLokalise_Factory implements Factory<InitializeLokalise> {
  private final Provider<Context> contextProvider;

  private InitializeLokalise_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InitializeLokalise get() {
    return newInstance(contextProvider.get());
  }

  public static InitializeLokalise newInstance(Context context) {
    return new InitializeLokalise(context);
  }
}
