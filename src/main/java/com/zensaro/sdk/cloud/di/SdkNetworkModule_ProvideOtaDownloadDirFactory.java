/*
 * Supplies a File that the module's provideOtaDirectory produces from an Android Context. get()
 * fetches the Context on every call and the factory keeps no File, so any reuse of the directory
 * object is up to the caller.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import java.io.File;

public final class SdkNetworkModule_ProvideOtaDownloadDirFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 contextProvider;

  public SdkNetworkModule_ProvideOtaDownloadDirFactory(SdkNetworkModule module,
      mt.a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provide(module, (Context) contextProvider.get());
  }

  public static SdkNetworkModule_ProvideOtaDownloadDirFactory create(SdkNetworkModule module,
      mt.a_2 contextProvider) {
    return new SdkNetworkModule_ProvideOtaDownloadDirFactory(module, contextProvider);
  }

  public static File provide(SdkNetworkModule instance, Context context) {
    // The File goes through xq.d_2.d before its cast.
    return (File) xq.d_2.d(instance.provideOtaDirectory(context));
  }
}
