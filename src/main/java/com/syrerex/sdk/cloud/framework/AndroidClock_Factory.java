/*
 * Builds an AndroidClock from a Context. create() wraps a raw context provider, and each get()
 * resolves and casts the Context, then calls newInstance, so every call creates a new clock.
 */
package com.syrerex.sdk.cloud.framework;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidClock_Factory implements Factory {
  private final Provider contextProvider;

  private AndroidClock_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidClock get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AndroidClock_Factory create(Provider contextProvider) {
    return new AndroidClock_Factory(contextProvider);
  }

  public static AndroidClock newInstance(Context context) {
    return new AndroidClock(context);
  }
}
