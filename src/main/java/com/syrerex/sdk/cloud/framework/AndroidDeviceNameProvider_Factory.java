package com.syrerex.sdk.cloud.framework;

import android.content.Context;

import rz.c_2;
import rz.g_2;

public final class AndroidDeviceNameProvider_Factory implements c_2 {
  private final g_2 contextProvider;

  private AndroidDeviceNameProvider_Factory(g_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidDeviceNameProvider get() {
    // Resolves the Context on every call and returns a fresh AndroidDeviceNameProvider. A
    // non-Context from the provider throws ClassCastException.
    return newInstance((Context) contextProvider.get());
  }

  public static AndroidDeviceNameProvider_Factory create(g_2 contextProvider) {
    return new AndroidDeviceNameProvider_Factory(contextProvider);
  }

  public static AndroidDeviceNameProvider newInstance(Context context) {
    return new AndroidDeviceNameProvider(context);
  }
}
