/*
 * Builds InitializeLokalise from a single Context provider. Each get() resolves the Context and
 * constructs a new initializer with it.
 */
package com.zensaro.companion.app.di;

import android.content.Context;

import binding.Factory;

import inject.DependencyProvider;

public final class InitializeLokalise_Factory implements Factory {
  private final DependencyProvider contextProvider;

  public InitializeLokalise_Factory(DependencyProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static InitializeLokalise newInstance(Context context) {
    return new InitializeLokalise(context);
  }

  @Override
  public InitializeLokalise get() {
    return newInstance((Context) contextProvider.get());
  }
}
