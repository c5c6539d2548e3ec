/*
 * Supplies the JuneSDKDataBase by passing a Context from the stored provider to
 * SdkStorageModule.provideDatabase and rejecting a null result.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.syrerex.sdk.cloud.db.JuneSDKDataBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvideJuneSdkDatabaseFactory implements Factory {
  private final SdkStorageModule module;

  private final Provider contextProvider;

  private SdkStorageModule_ProvideJuneSdkDatabaseFactory(SdkStorageModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JuneSDKDataBase get() {
    // Every call asks the module for a database again. This class keeps no instance, so whether
    // one database is shared depends on how the factory is wrapped.
    return provideJuneSdkDatabase(module, (Context) contextProvider.get());
  }

  public static SdkStorageModule_ProvideJuneSdkDatabaseFactory create(SdkStorageModule module,
      Provider contextProvider) {
    return new SdkStorageModule_ProvideJuneSdkDatabaseFactory(module, contextProvider);
  }

  public static JuneSDKDataBase provideJuneSdkDatabase(SdkStorageModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
  }
}
