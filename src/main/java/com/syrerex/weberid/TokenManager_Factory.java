/*
 * Builds TokenManager objects for Dagger. get() pulls a Context, a coroutine scope and a
 * dispatcher provider from the stored providers and forwards them, in that order, to newInstance.
 */
package com.syrerex.weberid;

import android.content.Context;

import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenManager_Factory implements Factory {
  private final Provider context;

  private final Provider coroutineScope;

  private final Provider dispatcherProvider;

  private TokenManager_Factory(Provider context, Provider coroutineScope,
      Provider dispatcherProvider) {
    this.context = context;
    this.coroutineScope = coroutineScope;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static TokenManager newInstance(Context context, CoroutineScope coroutineScope,
      DispatcherProvider dispatcherProvider) {
    return new TokenManager(context, coroutineScope, dispatcherProvider);
  }

  @Override
  public TokenManager get() {
    // Every provider is called on each get(), so scoping of the returned values is decided by
    // whatever supplies these providers.
    return newInstance((Context)context.get(), (CoroutineScope)coroutineScope.get(), (DispatcherProvider)dispatcherProvider.get());
  }
}
