/*
 * Supplies Android Resources to Dagger by resolving a Context from the stored provider on each
 * get() and handing it to DomainModule.Companion.provideResources().
 */
package com.syrerex.companion.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DomainModule_Companion_ResourcesFactory implements Factory<Resources> {
  private final Provider<Context> contextProvider;

  private DomainModule_Companion_ResourcesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return resources(contextProvider.get());
  }

  public static Resources resources(Context context) {
    // A null Resources from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DomainModule.Companion.provideResources(context));
  }
}
