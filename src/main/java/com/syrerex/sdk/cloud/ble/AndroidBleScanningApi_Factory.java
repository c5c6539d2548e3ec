package com.syrerex.sdk.cloud.ble;

import android.content.Context;

import m60.o0_2;

import rz.Factory;
import rz.Provider;

/**
 * Each get() asks both providers again, so every AndroidBleScanningApi is built with whatever
 * Context and o0_2 they return at that moment.
 */
public final class AndroidBleScanningApi_Factory implements Factory<AndroidBleScanningApi> {
  private final Provider<Context> contextProvider;

  private final Provider<o0_2> scopeProvider;

  private AndroidBleScanningApi_Factory(Provider<Context> contextProvider,
      Provider<o0_2> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AndroidBleScanningApi get() {
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static AndroidBleScanningApi_Factory create(Provider<Context> contextProvider,
      Provider<o0_2> scopeProvider) {
    return new AndroidBleScanningApi_Factory(contextProvider, scopeProvider);
  }

  public static AndroidBleScanningApi newInstance(Context context, o0_2 scope) {
    return new AndroidBleScanningApi(context, scope);
  }
}
