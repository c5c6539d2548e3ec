/*
 * Builds AndroidNetworkStateProvider objects for Dagger from an Android Context and a coroutine
 * scope. get() reads both providers, context first, and newInstance passes them to the
 * constructor.
 */
package com.syrerex.connectivity;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidNetworkStateProvider_Factory implements Factory<AndroidNetworkStateProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private AndroidNetworkStateProvider_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AndroidNetworkStateProvider get() {
    // Each call makes a new object, so any sharing of one instance has to happen outside this
    // factory.
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static AndroidNetworkStateProvider newInstance(Context context, CoroutineScope scope) {
    return new AndroidNetworkStateProvider(context, scope);
  }
}
