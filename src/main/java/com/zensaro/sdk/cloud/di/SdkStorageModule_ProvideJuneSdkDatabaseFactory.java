/*
 * Supplies the JuneSDKDataBase that the module's provideDatabase creates from an Android Context.
 * That type is what the two repository factories in this package consume. This factory holds no
 * database instance, so each get() calls provideDatabase again.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.zensaro.sdk.cloud.db.JuneSDKDataBase;

public final class SdkStorageModule_ProvideJuneSdkDatabaseFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 contextProvider;

  public SdkStorageModule_ProvideJuneSdkDatabaseFactory(SdkStorageModule module,
      mt.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public JuneSDKDataBase get() {
    return provide(module, (Context) contextProvider.get());
  }

  public static SdkStorageModule_ProvideJuneSdkDatabaseFactory create(SdkStorageModule module,
      mt.a_2 contextProvider) {
    return new SdkStorageModule_ProvideJuneSdkDatabaseFactory(module, contextProvider);
  }

  public static JuneSDKDataBase provide(SdkStorageModule instance, Context context) {
    // Whether callers share one database depends on the module and the wiring, not on this method.
    return (JuneSDKDataBase) xq.d_2.d(instance.provideDatabase(context));
  }
}
