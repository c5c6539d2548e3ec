/*
 * Supplies a PushNotificationTokenStorage by giving a Context from the stored provider to
 * SdkStorageModule.providePushNotificationTokenStorage. Only a Context is needed, unlike the
 * session storages, which also take a mapper and a cipher.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.syrerex.sdk.cloud.storage.PushNotificationTokenStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvidePushNotificationTokenStorageFactory implements Factory {
  private final SdkStorageModule module;

  private final Provider contextProvider;

  private SdkStorageModule_ProvidePushNotificationTokenStorageFactory(SdkStorageModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushNotificationTokenStorage get() {
    return providePushNotificationTokenStorage(module, (Context) contextProvider.get());
  }

  public static SdkStorageModule_ProvidePushNotificationTokenStorageFactory create(
      SdkStorageModule module, Provider contextProvider) {
    return new SdkStorageModule_ProvidePushNotificationTokenStorageFactory(module, contextProvider);
  }

  public static PushNotificationTokenStorage providePushNotificationTokenStorage(
      SdkStorageModule instance, Context context) {
    // A null from the module method throws NullPointerException instead of reaching the caller.
    // Nothing is cached, so every get() reaches this line and calls the module again.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePushNotificationTokenStorage(context));
  }
}
