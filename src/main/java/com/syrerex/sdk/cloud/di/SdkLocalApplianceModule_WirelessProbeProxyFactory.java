package com.syrerex.sdk.cloud.di;

import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase;
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion;
import com.syrerex.sdk.cloud.local.LocalHmiMessaging;
import com.syrerex.sdk.cloud.local.WirelessProbeProxy;
import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Builds WirelessProbeProxy from four dependencies: the linking use case, the dispatcher provider,
 * LocalHmiMessaging and LocalApplianceMessageVersion.
 */
public final class SdkLocalApplianceModule_WirelessProbeProxyFactory implements c_2<WirelessProbeProxy> {
  private final SdkLocalApplianceModule module;

  private final g_2<ConnectProxyLinkedWirelessProbeUseCase> useCaseProvider;

  private final g_2<DispatcherProvider> dispatcherProvider;

  private final g_2<LocalHmiMessaging> messagingProvider;

  private final g_2<LocalApplianceMessageVersion> versionProvider;

  private SdkLocalApplianceModule_WirelessProbeProxyFactory(SdkLocalApplianceModule module,
      g_2<ConnectProxyLinkedWirelessProbeUseCase> useCaseProvider,
      g_2<DispatcherProvider> dispatcherProvider,
      g_2<LocalHmiMessaging> messagingProvider,
      g_2<LocalApplianceMessageVersion> versionProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.messagingProvider = messagingProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public WirelessProbeProxy get() {
    // Providers are resolved left to right on every get(), in the module method's parameter order.
    // Reordering them changes which provider is asked first and which is skipped if an earlier one
    // throws.
    return proxyProvideWirelessProbeProxy(module, useCaseProvider.get(), dispatcherProvider.get(), messagingProvider.get(), versionProvider.get());
  }

  public static SdkLocalApplianceModule_WirelessProbeProxyFactory create(
      SdkLocalApplianceModule module,
      g_2<ConnectProxyLinkedWirelessProbeUseCase> useCaseProvider,
      g_2<DispatcherProvider> dispatcherProvider,
      g_2<LocalHmiMessaging> messagingProvider,
      g_2<LocalApplianceMessageVersion> versionProvider) {
    return new SdkLocalApplianceModule_WirelessProbeProxyFactory(module, useCaseProvider, dispatcherProvider, messagingProvider, versionProvider);
  }

  /**
   * Parameter order matches provideWirelessProbeProxy exactly: use case, dispatcher provider,
   * messaging, version.
   */
  public static WirelessProbeProxy proxyProvideWirelessProbeProxy(SdkLocalApplianceModule instance,
      ConnectProxyLinkedWirelessProbeUseCase useCase, DispatcherProvider dispatcherProvider,
      LocalHmiMessaging localHmiMessaging, LocalApplianceMessageVersion version) {
    return f_2.d(instance.provideWirelessProbeProxy(useCase, dispatcherProvider, localHmiMessaging, version));
  }
}
