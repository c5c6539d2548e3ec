package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.syrerex.sdk.cloud.FcmManagerImplementation;
import com.syrerex.sdk.cloud.rest.JuneApi;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Supplies FcmManagerImplementation.Server from a Context and a JuneApi via createFcmServer. Both
 * are resolved again on every get().
 */
public final class SdkNetworkModule_ProvideFcmServerFactory implements c_2<FcmManagerImplementation.Server> {
  private final SdkNetworkModule module;

  private final g_2<Context> contextProvider;

  private final g_2<JuneApi> apiProvider;

  private SdkNetworkModule_ProvideFcmServerFactory(SdkNetworkModule module,
      g_2<Context> contextProvider, g_2<JuneApi> apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public FcmManagerImplementation.Server get() {
    return proxyProvideFcmServer(module, contextProvider.get(), apiProvider.get());
  }

  public static SdkNetworkModule_ProvideFcmServerFactory create(SdkNetworkModule module,
      g_2<Context> contextProvider, g_2<JuneApi> apiProvider) {
    return new SdkNetworkModule_ProvideFcmServerFactory(module, contextProvider, apiProvider);
  }

  /**
   * Static entry point for callers that already hold the Context and the JuneApi.
   */
  public static FcmManagerImplementation.Server proxyProvideFcmServer(SdkNetworkModule instance,
      Context context, JuneApi api) {
    return f_2.d(instance.createFcmServer(context, api));
  }
}
