/*
 * Supplies OkHttpMessaging by getting seven dependencies from their providers on every get() and
 * passing them, with the SdkNetworkModule held since construction, to createJoslMessaging. None of
 * the seven is resolved at construction, so building the factory does not build the messaging
 * stack; that cost falls on get(). The static create() and joslWebSocketMessaging methods mirror
 * the constructor and get() for component code.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.config.Config;
import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.sdk.cloud.framework.Clock;
import com.zensaro.sdk.cloud.rest.RegistrationManager;
import com.zensaro.sdk.cloud.socket.OkHttpMessaging;
import com.zensaro.sdk.cloud.socket.SanityCheckWebSocketBytesAction;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import px.z_2;

public final class SdkNetworkModule_JoslWebSocketMessagingFactory implements Factory<OkHttpMessaging> {
  private final SdkNetworkModule module;

  private final Provider<SanityCheckWebSocketBytesAction> actionProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<RegistrationManager> registrationManagerProvider;

  /**
   * Yields a z_2 on each get(); in joslWebSocketMessaging the resolved z_2 value itself carries
   * the name socketProvider.
   */
  private final Provider<z_2> socketProvider;

  private final Provider<Config> configProvider;

  private final Provider<ResourceStateProvider> resourceStateProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Parameter order here, in create() and in joslWebSocketMessaging is action, clock, registration
   * manager, z_2, config, resource state, scope. Each has a distinct type, so swapping two
   * arguments fails to compile instead of silently miswiring.
   */
  public SdkNetworkModule_JoslWebSocketMessagingFactory(SdkNetworkModule module,
      Provider<SanityCheckWebSocketBytesAction> actionProvider,
      Provider<Clock> clockProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<z_2> socketProvider, Provider<Config> configProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.actionProvider = actionProvider;
    this.clockProvider = clockProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.socketProvider = socketProvider;
    this.configProvider = configProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public OkHttpMessaging get() {
    // Java evaluates the seven provider calls left to right, in field order, so if one provider
    // throws, the later ones are never asked and createJoslMessaging never runs.
    return joslWebSocketMessaging(module, actionProvider.get(), clockProvider.get(), registrationManagerProvider.get(), socketProvider.get(), configProvider.get(), resourceStateProvider.get(), scopeProvider.get());
  }

  public static SdkNetworkModule_JoslWebSocketMessagingFactory create(SdkNetworkModule module,
      Provider<SanityCheckWebSocketBytesAction> actionProvider,
      Provider<Clock> clockProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<z_2> socketProvider, Provider<Config> configProvider,
      Provider<ResourceStateProvider> resourceStateProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SdkNetworkModule_JoslWebSocketMessagingFactory(module, actionProvider, clockProvider, registrationManagerProvider, socketProvider, configProvider, resourceStateProvider, scopeProvider);
  }

  public static OkHttpMessaging joslWebSocketMessaging(SdkNetworkModule instance,
      SanityCheckWebSocketBytesAction action, Clock clock,
      RegistrationManager registrationManager, z_2 socketProvider, Config config,
      ResourceStateProvider resourceStateProvider, CoroutineScope scope) {
    // A null from createJoslMessaging throws NullPointerException, so injection sites never see a
    // null OkHttpMessaging.
    return Preconditions.checkNotNullFromProvides(instance.createJoslMessaging(action, clock, registrationManager, socketProvider, config, resourceStateProvider, scope));
  }
}
