/*
 * Builds a Messaging object for the dependency graph. It pulls six inputs from its provider fields
 * and hands them, together with the SdkNetworkModule, to the module's createOvenMessaging method.
 * get() resolves the inputs and defers to the static provide(), which other wiring code can call
 * directly with ready-made arguments. Neither path stores the result, so each call reaches the
 * module again.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.config.Config;
import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.sdk.cloud.messaging.Messaging;
import com.zensaro.sdk.cloud.socket.SanityCheckWebSocketBytesAction;
import com.zensaro.sdk.cloud.socket.V1ServerMessageInterpreter;

import px.z_2;

import tw.m0_2;

public final class SdkNetworkModule_OvenMessagingFactory implements xq.b_2 {
  private final SdkNetworkModule module;

  private final mt.a_2 actionProvider;

  private final mt.a_2 interpreterProvider;

  private final mt.a_2 clientProvider;

  private final mt.a_2 configProvider;

  private final mt.a_2 resourceStateProvider;

  private final mt.a_2 scopeProvider;

  public SdkNetworkModule_OvenMessagingFactory(SdkNetworkModule module,
      mt.a_2 actionProvider,
      mt.a_2 interpreterProvider,
      mt.a_2 clientProvider, mt.a_2 configProvider,
      mt.a_2 resourceStateProvider,
      mt.a_2 scopeProvider) {
    this.module = module;
    this.actionProvider = actionProvider;
    this.interpreterProvider = interpreterProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public Messaging get() {
    // Java evaluates arguments left to right, so the providers are queried in the order action,
    // interpreter, client, config, resource state, scope. Any side effects of those get() calls
    // happen in that order. Each cast throws ClassCastException if a provider yields some other
    // type.
    return provide(module, (SanityCheckWebSocketBytesAction) actionProvider.get(), (V1ServerMessageInterpreter) interpreterProvider.get(), (z_2) clientProvider.get(), (Config) configProvider.get(), (ResourceStateProvider) resourceStateProvider.get(), (m0_2) scopeProvider.get());
  }

  public static SdkNetworkModule_OvenMessagingFactory create(SdkNetworkModule module,
      mt.a_2 actionProvider,
      mt.a_2 interpreterProvider,
      mt.a_2 clientProvider, mt.a_2 configProvider,
      mt.a_2 resourceStateProvider,
      mt.a_2 scopeProvider) {
    return new SdkNetworkModule_OvenMessagingFactory(module, actionProvider, interpreterProvider, clientProvider, configProvider, resourceStateProvider, scopeProvider);
  }

  public static Messaging provide(SdkNetworkModule instance,
      SanityCheckWebSocketBytesAction action, V1ServerMessageInterpreter interpreter,
      z_2 client, Config config, ResourceStateProvider resourceStateProvider,
      m0_2 scope) {
    // The module's result passes through xq.d_2.d before the cast to Messaging, and whatever that
    // call returns is what callers receive.
    return (Messaging) xq.d_2.d(instance.createOvenMessaging(action, interpreter, client, config, resourceStateProvider, scope));
  }
}
