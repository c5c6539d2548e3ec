/*
 * Builds an OkHttpMessaging via SdkNetworkModule.createOkHttpMessaging from seven inputs: a
 * SanityCheckWebSocketBytesAction, a Clock, a RegistrationManager, an OkHttpClient, the Config, a
 * ResourceStateProvider and a CoroutineScope. create keeps one provider per input alongside the
 * module. get() resolves every provider in that order and hands the values to the static proxy,
 * which calls the module and throws NullPointerException if it gets null back. Nothing is cached,
 * so each get() repeats the whole lookup.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.config.Config;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.rest.RegistrationManager;
import com.syrerex.sdk.cloud.socket.OkHttpMessaging;
import com.syrerex.sdk.cloud.socket.SanityCheckWebSocketBytesAction;

import okhttp3.OkHttpClient;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkNetworkModule_JoslWebSocketMessagingFactory implements Factory<OkHttpMessaging> {
  private final SdkNetworkModule module;

  private final Provider<SanityCheckWebSocketBytesAction> actionProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<RegistrationManager> registrationManagerProvider;

  /**
   * Several factories in this package produce an OkHttpClient (base, logging and auth-wrapped
   * clients). The component's wiring, not this class, decides which of them feeds this provider.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Config> configProvider;

  private final Provider<ResourceStateProvider> resourceStateProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private SdkNetworkModule_JoslWebSocketMessagingFactory(SdkNetworkModule module,
      Provider<SanityCheckWebSocketBytesAction> actionProvider,
      Provider<Clock> clockProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Config> configProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<CoroutineScope> scopeProvider) {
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
    // All seven providers are resolved left to right before createOkHttpMessaging runs. An
    // exception from any of them propagates, and the providers after it are not asked.
    return proxyProvideJoslWebSocketMessaging(module, actionProvider.get(), clockProvider.get(), registrationManagerProvider.get(), httpClientProvider.get(), configProvider.get(), resourceStateProvider.get(), scopeProvider.get());
  }

  public static SdkNetworkModule_JoslWebSocketMessagingFactory create(SdkNetworkModule module,
      Provider<SanityCheckWebSocketBytesAction> actionProvider,
      Provider<Clock> clockProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Config> configProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SdkNetworkModule_JoslWebSocketMessagingFactory(module, actionProvider, clockProvider, registrationManagerProvider, httpClientProvider, configProvider, resourceStateProvider, scopeProvider);
  }

  public static OkHttpMessaging proxyProvideJoslWebSocketMessaging(SdkNetworkModule instance,
      SanityCheckWebSocketBytesAction action, Clock clock,
      RegistrationManager registrationManager, OkHttpClient httpClient, Config config,
      ResourceStateProvider resourceStateProvider, CoroutineScope scope) {
    // The module method is createOkHttpMessaging, which does not match this class's name, so
    // search for that name when tracing the module side. Arguments follow its parameter order.
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpMessaging(action, clock, registrationManager, httpClient, config, resourceStateProvider, scope));
  }
}
