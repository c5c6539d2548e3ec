/*
 * Builds AndroidBleStateProvider objects for Dagger from an Android Context and a coroutine scope.
 * get() reads both providers, context first, and newInstance calls the constructor with them.
 */
package com.syrerex.connectivity;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidBleStateProvider_Factory implements Factory<AndroidBleStateProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private AndroidBleStateProvider_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AndroidBleStateProvider get() {
    // Each call constructs a new object, so any sharing of one instance has to happen outside this
    // factory.
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static AndroidBleStateProvider newInstance(Context context, CoroutineScope scope) {
    return new AndroidBleStateProvider(context, scope);
  }
}
