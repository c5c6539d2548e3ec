/*
 * Supplies FcmManagerImplementation.Server by passing an Android Context and a JuneApi to
 * SdkNetworkModule.createFcmServer. create stores the module and both providers. get() resolves
 * the context first, then the API, and forwards both to the static proxy, which throws
 * NullPointerException if createFcmServer returns null.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.syrerex.sdk.cloud.FcmManagerImplementation;
import com.syrerex.sdk.cloud.rest.JuneApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_ProvideFcmServerFactory implements Factory<FcmManagerImplementation.Server> {
  private final SdkNetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<JuneApi> apiProvider;

  private SdkNetworkModule_ProvideFcmServerFactory(SdkNetworkModule module,
      Provider<Context> contextProvider, Provider<JuneApi> apiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public FcmManagerImplementation.Server get() {
    return proxyProvideFcmServer(module, contextProvider.get(), apiProvider.get());
  }

  public static SdkNetworkModule_ProvideFcmServerFactory create(SdkNetworkModule module,
      Provider<Context> contextProvider, Provider<JuneApi> apiProvider) {
    return new SdkNetworkModule_ProvideFcmServerFactory(module, contextProvider, apiProvider);
  }

  public static FcmManagerImplementation.Server proxyProvideFcmServer(SdkNetworkModule instance,
      Context context, JuneApi api) {
    // Server is a nested type of FcmManagerImplementation, so the type this factory supplies is
    // FcmManagerImplementation.Server, not the outer class.
    return Preconditions.checkNotNullFromProvides(instance.createFcmServer(context, api));
  }
}
