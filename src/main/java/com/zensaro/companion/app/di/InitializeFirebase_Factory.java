/*
 * Builds InitializeFirebase from a single Context provider. Each get() resolves the Context and
 * constructs a new initializer with it.
 */
package com.zensaro.companion.app.di;

import android.content.Context;

import binding.Factory;

import inject.DependencyProvider;

public final class InitializeFirebase_Factory implements Factory {
  private final DependencyProvider contextProvider;

  public InitializeFirebase_Factory(DependencyProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static InitializeFirebase newInstance(Context context) {
    return new InitializeFirebase(context);
  }

  @Override
  public InitializeFirebase get() {
    return newInstance((Context) contextProvider.get());
  }
}
