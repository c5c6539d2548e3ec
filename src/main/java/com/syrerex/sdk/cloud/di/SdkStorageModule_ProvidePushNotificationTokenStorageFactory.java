package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.syrerex.sdk.cloud.storage.PushNotificationTokenStorage;

import rz.c_2;
import rz.g_2;

/**
 * Needs only a Context. Each get() resolves it again and calls providePushNotificationTokenStorage
 * on the module, keeping nothing.
 */
public final class SdkStorageModule_ProvidePushNotificationTokenStorageFactory implements c_2 {
  private final SdkStorageModule module;

  private final g_2 contextProvider;

  private SdkStorageModule_ProvidePushNotificationTokenStorageFactory(SdkStorageModule module,
      g_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushNotificationTokenStorage get() {
    // The cast throws ClassCastException if the provider supplies something other than a Context.
    return providePushNotificationTokenStorage(module, (Context) contextProvider.get());
  }

  public static SdkStorageModule_ProvidePushNotificationTokenStorageFactory create(
      SdkStorageModule module, g_2 contextProvider) {
    return new SdkStorageModule_ProvidePushNotificationTokenStorageFactory(module, contextProvider);
  }

  public static PushNotificationTokenStorage providePushNotificationTokenStorage(
      SdkStorageModule instance, Context context) {
    return (PushNotificationTokenStorage) rz.f_2.d(instance.providePushNotificationTokenStorage(context));
  }
}
