/*
 * Builds an AndroidClock from a Context. get() fetches the Context on each call and passes it to
 * newInstance, so every call yields a new AndroidClock; create() is a static alias for the
 * constructor.
 */
package com.zensaro.sdk.cloud.framework;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidClock_Factory implements Factory<AndroidClock> {
  private final Provider<Context> contextProvider;

  public AndroidClock_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidClock get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidClock_Factory create(Provider<Context> contextProvider) {
    return new AndroidClock_Factory(contextProvider);
  }

  public static AndroidClock newInstance(Context context) {
    return new AndroidClock(context);
  }
}
