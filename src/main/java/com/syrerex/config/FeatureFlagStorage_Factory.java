/*
 * Builds FeatureFlagStorage objects for Dagger: get() takes a coroutine scope and an Android
 * Context from two providers and passes them to newInstance, which calls the constructor.
 */
package com.syrerex.config;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureFlagStorage_Factory implements Factory<FeatureFlagStorage> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  private FeatureFlagStorage_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureFlagStorage get() {
    // The scope is fetched before the context, in constructor order, and every call makes a new
    // object.
    return newInstance(scopeProvider.get(), contextProvider.get());
  }

  public static FeatureFlagStorage newInstance(CoroutineScope scope, Context context) {
    return new FeatureFlagStorage(scope, context);
  }
}
