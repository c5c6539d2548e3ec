/*
 * Builds ClearBundleInventoryOnEnvironmentChange objects from a Context and a DispatcherProvider.
 * On every get() call, each is read from a stored a_2, cast, and passed through newInstance. It
 * has no static create() method, so it is set up through its public constructor.
 */
package com.zensaro.sdk.cloud.bundle;

import android.content.Context;

import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

public final class ClearBundleInventoryOnEnvironmentChange_Factory implements b_2 {
  private final a_2 context;

  private final a_2 dispatcherProvider;

  public ClearBundleInventoryOnEnvironmentChange_Factory(a_2 context,
      a_2 dispatcherProvider) {
    this.context = context;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ClearBundleInventoryOnEnvironmentChange newInstance(Context context,
      DispatcherProvider dispatcherProvider) {
    return new ClearBundleInventoryOnEnvironmentChange(context, dispatcherProvider);
  }

  @Override
  public ClearBundleInventoryOnEnvironmentChange get() {
    return newInstance((Context) context.get(), (DispatcherProvider) dispatcherProvider.get());
  }
}
