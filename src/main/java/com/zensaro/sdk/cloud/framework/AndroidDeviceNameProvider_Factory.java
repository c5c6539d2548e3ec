/*
 * Builds an AndroidDeviceNameProvider from a Context along the same path as the other framework
 * factories: get() reads the Context provider and passes the result to newInstance, which
 * constructs a new instance.
 */
package com.zensaro.sdk.cloud.framework;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidDeviceNameProvider_Factory implements Factory<AndroidDeviceNameProvider> {
  private final Provider<Context> contextProvider;

  public AndroidDeviceNameProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidDeviceNameProvider get() {
    return newInstance(contextProvider.get());
  }

  /**
   * A static alias for the constructor, so each call returns a new factory.
   */
  public static AndroidDeviceNameProvider_Factory create(Provider<Context> contextProvider) {
    return new AndroidDeviceNameProvider_Factory(contextProvider);
  }

  public static AndroidDeviceNameProvider newInstance(Context context) {
    return new AndroidDeviceNameProvider(context);
  }
}
