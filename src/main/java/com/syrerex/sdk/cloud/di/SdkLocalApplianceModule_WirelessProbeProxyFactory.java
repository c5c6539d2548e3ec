/*
 * Assembles a WirelessProbeProxy through SdkLocalApplianceModule.provideWirelessProbeProxy from
 * four inputs: a ConnectProxyLinkedWirelessProbeUseCase, a DispatcherProvider, LocalHmiMessaging
 * and a LocalApplianceMessageVersion. create stores the module with one provider per input. get()
 * resolves all four in that order and passes them to the static proxy, which lets the module build
 * the object and throws NullPointerException if it returns null. The constructor is private, so
 * instances come only from create.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase;
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion;
import com.syrerex.sdk.cloud.local.LocalHmiMessaging;
import com.syrerex.sdk.cloud.local.WirelessProbeProxy;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkLocalApplianceModule_WirelessProbeProxyFactory implements Factory<WirelessProbeProxy> {
  private final SdkLocalApplianceModule module;

  private final Provider<ConnectProxyLinkedWirelessProbeUseCase> useCaseProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Supplies the LocalHmiMessaging the proxy object receives; it is resolved anew on every get().
   */
  private final Provider<LocalHmiMessaging> messagingProvider;

  private final Provider<LocalApplianceMessageVersion> versionProvider;

  private SdkLocalApplianceModule_WirelessProbeProxyFactory(SdkLocalApplianceModule module,
      Provider<ConnectProxyLinkedWirelessProbeUseCase> useCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<LocalHmiMessaging> messagingProvider,
      Provider<LocalApplianceMessageVersion> versionProvider) {
    this.module = module;
    this.useCaseProvider = useCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.messagingProvider = messagingProvider;
    this.versionProvider = versionProvider;
  }

  @Override
  public WirelessProbeProxy get() {
    // The four providers are resolved left to right in exactly this order before the module method
    // is entered. An exception from an earlier provider therefore stops the later ones from being
    // asked.
    return proxyProvideWirelessProbeProxy(module, useCaseProvider.get(), dispatcherProvider.get(), messagingProvider.get(), versionProvider.get());
  }

  public static SdkLocalApplianceModule_WirelessProbeProxyFactory create(
      SdkLocalApplianceModule module,
      Provider<ConnectProxyLinkedWirelessProbeUseCase> useCaseProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<LocalHmiMessaging> messagingProvider,
      Provider<LocalApplianceMessageVersion> versionProvider) {
    return new SdkLocalApplianceModule_WirelessProbeProxyFactory(module, useCaseProvider, dispatcherProvider, messagingProvider, versionProvider);
  }

  public static WirelessProbeProxy proxyProvideWirelessProbeProxy(SdkLocalApplianceModule instance,
      ConnectProxyLinkedWirelessProbeUseCase useCase, DispatcherProvider dispatcherProvider,
      LocalHmiMessaging localHmiMessaging, LocalApplianceMessageVersion version) {
    return Preconditions.checkNotNullFromProvides(instance.provideWirelessProbeProxy(useCase, dispatcherProvider, localHmiMessaging, version));
  }
}
