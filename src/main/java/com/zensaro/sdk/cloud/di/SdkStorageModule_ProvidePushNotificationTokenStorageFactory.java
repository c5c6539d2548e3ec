/*
 * Supplies a PushNotificationTokenStorage by passing the Context from its provider to
 * SdkStorageModule.providePushNotificationTokenStorage. On each call, get() fetches the Context
 * and routes it, with the held module, through the static provideStorage, which callers holding a
 * Context can also use directly.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.zensaro.sdk.cloud.storage.PushNotificationTokenStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SdkStorageModule_ProvidePushNotificationTokenStorageFactory implements Factory<PushNotificationTokenStorage> {
  private final SdkStorageModule module;

  private final Provider<Context> contextProvider;

  public SdkStorageModule_ProvidePushNotificationTokenStorageFactory(SdkStorageModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SdkStorageModule_ProvidePushNotificationTokenStorageFactory create(
      SdkStorageModule module, Provider<Context> contextProvider) {
    return new SdkStorageModule_ProvidePushNotificationTokenStorageFactory(module, contextProvider);
  }

  public static PushNotificationTokenStorage provideStorage(SdkStorageModule instance,
      Context context) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // handed out.
    return Preconditions.checkNotNullFromProvides(instance.providePushNotificationTokenStorage(context));
  }

  @Override
  public PushNotificationTokenStorage get() {
    return provideStorage(module, contextProvider.get());
  }
}
