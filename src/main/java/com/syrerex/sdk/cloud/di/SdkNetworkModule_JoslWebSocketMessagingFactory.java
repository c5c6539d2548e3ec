package com.syrerex.sdk.cloud.di;

import com.syrerex.config.Config;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.rest.RegistrationManager;
import com.syrerex.sdk.cloud.socket.OkHttpMessaging;
import com.syrerex.sdk.cloud.socket.SanityCheckWebSocketBytesAction;

import j70.c0_2;

import m60.o0_2;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Supplies OkHttpMessaging through SdkNetworkModule.createOkHttpMessaging. The factory name and
 * the module method name differ, so search by the module method when tracing wiring.
 */
public final class SdkNetworkModule_JoslWebSocketMessagingFactory implements c_2<OkHttpMessaging> {
  private final SdkNetworkModule module;

  private final g_2<SanityCheckWebSocketBytesAction> actionProvider;

  private final g_2<Clock> clockProvider;

  private final g_2<RegistrationManager> registrationManagerProvider;

  private final g_2<c0_2> httpClientProvider;

  private final g_2<Config> configProvider;

  private final g_2<ResourceStateProvider> resourceStateProvider;

  private final g_2<o0_2> scopeProvider;

  private SdkNetworkModule_JoslWebSocketMessagingFactory(SdkNetworkModule module,
      g_2<SanityCheckWebSocketBytesAction> actionProvider,
      g_2<Clock> clockProvider,
      g_2<RegistrationManager> registrationManagerProvider,
      g_2<c0_2> httpClientProvider, g_2<Config> configProvider,
      g_2<ResourceStateProvider> resourceStateProvider,
      g_2<o0_2> scopeProvider) {
    this.module = module;
    this.actionProvider = actionProvider;
    this.clockProvider = clockProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.httpClientProvider = httpClientProvider;
    this.configProvider = configProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public OkHttpMessaging get() {
    // All seven providers are resolved left to right on each get(). An exception from any of them
    // aborts the call before later providers are asked and before the module method runs.
    return proxyProvideJoslWebSocketMessaging(module, actionProvider.get(), clockProvider.get(), registrationManagerProvider.get(), httpClientProvider.get(), configProvider.get(), resourceStateProvider.get(), scopeProvider.get());
  }

  public static SdkNetworkModule_JoslWebSocketMessagingFactory create(SdkNetworkModule module,
      g_2<SanityCheckWebSocketBytesAction> actionProvider,
      g_2<Clock> clockProvider,
      g_2<RegistrationManager> registrationManagerProvider,
      g_2<c0_2> httpClientProvider, g_2<Config> configProvider,
      g_2<ResourceStateProvider> resourceStateProvider,
      g_2<o0_2> scopeProvider) {
    return new SdkNetworkModule_JoslWebSocketMessagingFactory(module, actionProvider, clockProvider, registrationManagerProvider, httpClientProvider, configProvider, resourceStateProvider, scopeProvider);
  }

  /**
   * Argument order must follow createOkHttpMessaging: action, clock, registration manager, HTTP
   * client, config, resource state provider, scope.
   */
  public static OkHttpMessaging proxyProvideJoslWebSocketMessaging(SdkNetworkModule instance,
      SanityCheckWebSocketBytesAction action, Clock clock,
      RegistrationManager registrationManager, c0_2 httpClient, Config config,
      ResourceStateProvider resourceStateProvider, o0_2 scope) {
    return f_2.d(instance.createOkHttpMessaging(action, clock, registrationManager, httpClient, config, resourceStateProvider, scope));
  }
}
