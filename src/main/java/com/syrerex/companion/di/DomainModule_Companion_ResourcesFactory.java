package com.syrerex.companion.di;

import android.content.Context;
import android.content.res.Resources;

import inject.EventQueue;
import inject.Factory;
import inject.Provider;

public final class DomainModule_Companion_ResourcesFactory implements Factory<Resources> {
  private final Provider<Context> contextProvider;

  private DomainModule_Companion_ResourcesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // The Context is looked up anew on each call and passed straight to the module's
    // provideResources.
    return provideResources(contextProvider.get());
  }

  public static Resources provideResources(Context context) {
    return EventQueue.checkNotNull(DomainModule.Companion.provideResources(context));
  }
}
