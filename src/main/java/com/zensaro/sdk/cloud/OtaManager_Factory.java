package com.zensaro.sdk.cloud;

import android.content.Context;

import com.zensaro.config.Config;
import com.zensaro.sdk.cloud.rest.JuneApi;
import com.zensaro.util.DispatcherProvider;

import java.io.File;

import mt.a_2;

import px.z_2;

import xq.b_2;

@SuppressWarnings("ALL")
public final class OtaManager_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 configProvider;

  /**
   * cacheDirectoryProvider must return a java.io.File; the File cast in get() is the only check on
   * it.
   */
  private final a_2 cacheDirectoryProvider;

  private final a_2 dispatcherProvider;

  private final a_2 apiProvider;

  private final a_2 otaStorageProvider;

  public OtaManager_Factory(a_2 contextProvider, a_2 configProvider,
      a_2 cacheDirectoryProvider, a_2 dispatcherProvider,
      a_2 apiProvider, a_2 otaStorageProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
    this.otaStorageProvider = otaStorageProvider;
  }

  public static OtaManager_Factory newInstance(a_2 contextProvider,
      a_2 configProvider, a_2 cacheDirectoryProvider,
      a_2 dispatcherProvider, a_2 apiProvider,
      a_2 otaStorageProvider) {
    return new OtaManager_Factory(contextProvider, configProvider, cacheDirectoryProvider, dispatcherProvider, apiProvider, otaStorageProvider);
  }

  /**
   * cacheDirectory is passed on as given; this factory neither creates the directory nor checks
   * that it exists.
   */
  public static OtaManager createOtaManager(Context context, Config config, File cacheDirectory,
      DispatcherProvider dispatcherProvider, JuneApi api, z_2 otaStorage) {
    return new OtaManager(context, config, cacheDirectory, dispatcherProvider, api, otaStorage);
  }

  /**
   * Builds a new OtaManager per call. Providers run in parameter order, context first and
   * otaStorage last.
   */
  @Override
  public OtaManager get() {
    return createOtaManager((Context) contextProvider.get(), (Config) configProvider.get(), (File) cacheDirectoryProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (JuneApi) apiProvider.get(), (z_2) otaStorageProvider.get());
  }
}
