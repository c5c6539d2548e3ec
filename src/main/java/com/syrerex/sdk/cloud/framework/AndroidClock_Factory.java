package com.syrerex.sdk.cloud.framework;

import android.content.Context;

import rz.c_2;
import rz.g_2;

public final class AndroidClock_Factory implements c_2 {
  private final g_2 contextProvider;

  private AndroidClock_Factory(g_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidClock get() {
    return newInstance((Context) contextProvider.get());
  }

  public static AndroidClock_Factory create(g_2 contextProvider) {
    return new AndroidClock_Factory(contextProvider);
  }

  /**
   * Always constructs a new AndroidClock. If one instance should be shared, that has to happen
   * outside this factory.
   */
  public static AndroidClock newInstance(Context context) {
    return new AndroidClock(context);
  }
}
