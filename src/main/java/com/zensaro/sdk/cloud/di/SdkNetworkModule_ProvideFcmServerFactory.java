/*
 * Creates the FcmManagerImplementation.Server value. It does this by passing an Android Context
 * and the api value from its two providers to the module's provideFcmServer. No result is kept
 * between calls.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.zensaro.sdk.cloud.FcmManagerImplementation;
import com.zensaro.sdk.cloud.rest.JuneApi;

public final class SdkNetworkModule_ProvideFcmServerFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 contextProvider;

  private final mt.a_2 apiProvider;

  public SdkNetworkModule_ProvideFcmServerFactory(SdkNetworkModule module,
      mt.a_2 contextProvider, mt.a_2 apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public FcmManagerImplementation.Server get() {
    // The Context is fetched before the api. Both casts are checked only at runtime, so a provider
    // of the wrong type surfaces here as a ClassCastException rather than as a compile error.
    return provide(module, (Context) contextProvider.get(), (JuneApi) apiProvider.get());
  }

  public static SdkNetworkModule_ProvideFcmServerFactory create(SdkNetworkModule module,
      mt.a_2 contextProvider, mt.a_2 apiProvider) {
    return new SdkNetworkModule_ProvideFcmServerFactory(module, contextProvider, apiProvider);
  }

  public static FcmManagerImplementation.Server provide(SdkNetworkModule instance, Context context,
      JuneApi api) {
    return (FcmManagerImplementation.Server) xq.d_2.d(instance.provideFcmServer(context, api));
  }
}
