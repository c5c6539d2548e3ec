/*
 * Builds an AndroidDeviceNameProvider from a Context. create() wraps a raw context provider, and
 * each get() resolves and casts the Context, then calls newInstance, so every call yields a new
 * instance; code that already has a Context can call newInstance directly.
 */
package com.syrerex.sdk.cloud.framework;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidDeviceNameProvider_Factory implements Factory {
  private final Provider contextProvider;

  private AndroidDeviceNameProvider_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidDeviceNameProvider get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AndroidDeviceNameProvider_Factory create(Provider contextProvider) {
    return new AndroidDeviceNameProvider_Factory(contextProvider);
  }

  public static AndroidDeviceNameProvider newInstance(Context context) {
    return new AndroidDeviceNameProvider(context);
  }
}
