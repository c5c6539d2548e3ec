/*
 * Supplies the File that SdkNetworkModule.provideOtaDirectory derives from an Android Context.
 * get() resolves the context provider and goes through the static proxy, which throws
 * NullPointerException if the module returns null.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideOtaDownloadDirFactory implements Factory<File> {
  private final SdkNetworkModule module;

  private final Provider<Context> contextProvider;

  private SdkNetworkModule_ProvideOtaDownloadDirFactory(SdkNetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return proxyProvideOtaDownloadDir(module, contextProvider.get());
  }

  public static SdkNetworkModule_ProvideOtaDownloadDirFactory create(SdkNetworkModule module,
      Provider<Context> contextProvider) {
    return new SdkNetworkModule_ProvideOtaDownloadDirFactory(module, contextProvider);
  }

  public static File proxyProvideOtaDownloadDir(SdkNetworkModule instance, Context context) {
    // Only a null File is rejected here; whether the directory exists or is writable is not
    // checked in this class.
    return Preconditions.checkNotNullFromProvides(instance.provideOtaDirectory(context));
  }
}
