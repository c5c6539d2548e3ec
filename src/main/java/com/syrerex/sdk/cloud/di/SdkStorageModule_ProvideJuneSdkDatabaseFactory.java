package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.syrerex.sdk.cloud.db.JuneSDKDataBase;

import rz.c_2;
import rz.g_2;

/**
 * Each get() calls provideDatabase again with the resolved Context. This class does not keep the
 * database it returns.
 */
public final class SdkStorageModule_ProvideJuneSdkDatabaseFactory implements c_2 {
  private final SdkStorageModule module;

  private final g_2 contextProvider;

  private SdkStorageModule_ProvideJuneSdkDatabaseFactory(SdkStorageModule module,
      g_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JuneSDKDataBase get() {
    // A context provider that returns a non-Context fails here with ClassCastException.
    return provideJuneSdkDatabase(module, (Context) contextProvider.get());
  }

  public static SdkStorageModule_ProvideJuneSdkDatabaseFactory create(SdkStorageModule module,
      g_2 contextProvider) {
    return new SdkStorageModule_ProvideJuneSdkDatabaseFactory(module, contextProvider);
  }

  public static JuneSDKDataBase provideJuneSdkDatabase(SdkStorageModule instance, Context context) {
    return (JuneSDKDataBase) rz.f_2.d(instance.provideDatabase(context));
  }
}
