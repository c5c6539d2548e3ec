/*
 * Creates AndroidBleScanningApi objects from an Android Context and a CoroutineScope. create()
 * stores the two providers, and get() forwards the values it reads from them to newInstance(),
 * which calls the constructor.
 */
package com.syrerex.sdk.cloud.ble;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get() asks both providers again, so every AndroidBleScanningApi is built with whatever
 * Context and CoroutineScope they return at that moment.
 */
public final class AndroidBleScanningApi_Factory implements Factory<AndroidBleScanningApi> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private AndroidBleScanningApi_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AndroidBleScanningApi get() {
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static AndroidBleScanningApi_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AndroidBleScanningApi_Factory(contextProvider, scopeProvider);
  }

  /**
   * Passes the Context and scope to the constructor exactly as given, in the same order, and makes
   * no null check, so a caller holding these values can build the object without providers.
   */
  public static AndroidBleScanningApi newInstance(Context context, CoroutineScope scope) {
    return new AndroidBleScanningApi(context, scope);
  }
}
