package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.unix.UnixSocketMessaging;
import com.syrerex.util.DispatcherProvider;

import m60.o0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Supplies UnixSocketMessaging from SdkLocalApplianceModule. The scope and dispatcher provider are
 * resolved again for every get().
 */
public final class SdkLocalApplianceModule_SocketMessagingFactory implements c_2<UnixSocketMessaging> {
  private final SdkLocalApplianceModule module;

  private final g_2<o0_2> scopeProvider;

  private final g_2<DispatcherProvider> dispatcherProvider;

  private SdkLocalApplianceModule_SocketMessagingFactory(SdkLocalApplianceModule module,
      g_2<o0_2> scopeProvider, g_2<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UnixSocketMessaging get() {
    return proxyProvideSocketMessaging(module, scopeProvider.get(), dispatcherProvider.get());
  }

  public static SdkLocalApplianceModule_SocketMessagingFactory create(
      SdkLocalApplianceModule module, g_2<o0_2> scopeProvider,
      g_2<DispatcherProvider> dispatcherProvider) {
    return new SdkLocalApplianceModule_SocketMessagingFactory(module, scopeProvider, dispatcherProvider);
  }

  /**
   * Static entry point for callers that already hold the scope and dispatcher provider. It skips
   * the providers and calls the module directly.
   */
  public static UnixSocketMessaging proxyProvideSocketMessaging(SdkLocalApplianceModule instance,
      o0_2 scope, DispatcherProvider dispatcherProvider) {
    return f_2.d(instance.provideUnixSocketMessaging(scope, dispatcherProvider));
  }
}
