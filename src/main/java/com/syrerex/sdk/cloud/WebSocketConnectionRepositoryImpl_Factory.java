package com.syrerex.sdk.cloud;

import com.syrerex.sdk.cloud.socket.OkHttpMessaging;

import m60.o0_2;

import rz.Factory;
import rz.Provider;

/**
 * Each get() creates a new WebSocketConnectionRepositoryImpl; nothing here reuses an earlier
 * instance.
 */
public final class WebSocketConnectionRepositoryImpl_Factory implements Factory {
  private final Provider<o0_2> scopeProvider;

  private final Provider<OkHttpMessaging> messagingProvider;

  private WebSocketConnectionRepositoryImpl_Factory(Provider<o0_2> scopeProvider,
      Provider<OkHttpMessaging> messagingProvider) {
    this.scopeProvider = scopeProvider;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public WebSocketConnectionRepositoryImpl get() {
    // scopeProvider is asked first, then messagingProvider.
    return newInstance(scopeProvider.get(), messagingProvider.get());
  }

  public static WebSocketConnectionRepositoryImpl_Factory create(
      Provider<o0_2> scopeProvider, Provider<OkHttpMessaging> messagingProvider) {
    return new WebSocketConnectionRepositoryImpl_Factory(scopeProvider, messagingProvider);
  }

  public static WebSocketConnectionRepositoryImpl newInstance(o0_2 scope,
      OkHttpMessaging messaging) {
    return new WebSocketConnectionRepositoryImpl(scope, messaging);
  }
}
