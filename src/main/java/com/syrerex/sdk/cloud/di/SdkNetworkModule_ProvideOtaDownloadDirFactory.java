package com.syrerex.sdk.cloud.di;

import android.content.Context;

import java.io.File;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Supplies the OTA download directory from SdkNetworkModule.provideOtaDirectory. The module method
 * runs on every get(), so nothing here keeps the File between calls.
 */
public final class SdkNetworkModule_ProvideOtaDownloadDirFactory implements c_2<File> {
  private final SdkNetworkModule module;

  private final g_2<Context> contextProvider;

  private SdkNetworkModule_ProvideOtaDownloadDirFactory(SdkNetworkModule module,
      g_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return proxyProvideOtaDownloadDir(module, contextProvider.get());
  }

  public static SdkNetworkModule_ProvideOtaDownloadDirFactory create(SdkNetworkModule module,
      g_2<Context> contextProvider) {
    return new SdkNetworkModule_ProvideOtaDownloadDirFactory(module, contextProvider);
  }

  public static File proxyProvideOtaDownloadDir(SdkNetworkModule instance, Context context) {
    return f_2.d(instance.provideOtaDirectory(context));
  }
}
