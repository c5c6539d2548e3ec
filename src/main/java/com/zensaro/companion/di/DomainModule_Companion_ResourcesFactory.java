/*
 * Derives Resources from a Context by asking DomainModule.Companion.provideResources and passing
 * the outcome through d_2.d.
 */
package com.zensaro.companion.di;

import android.content.Context;
import android.content.res.Resources;

import mt.a_2;

import xq.b_2;
import xq.d_2;

public final class DomainModule_Companion_ResourcesFactory implements b_2<Resources> {
  private final a_2<Context> contextProvider;

  public DomainModule_Companion_ResourcesFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // The Context is read from its typed provider on every call, so no cast is needed, and the
    // Resources follow whatever Context that provider returns at the time.
    return provideResources(contextProvider.get());
  }

  public static Resources provideResources(Context context) {
    return d_2.d(DomainModule.Companion.provideResources(context));
  }
}
