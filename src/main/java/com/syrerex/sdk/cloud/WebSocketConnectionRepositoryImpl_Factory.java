/*
 * Builds WebSocketConnectionRepositoryImpl objects from a CoroutineScope and an OkHttpMessaging.
 * create() stores the two providers, and each get() reads both of them and passes the values to
 * newInstance(), which calls the constructor.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.sdk.cloud.socket.OkHttpMessaging;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebSocketConnectionRepositoryImpl_Factory implements Factory {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<OkHttpMessaging> messagingProvider;

  private WebSocketConnectionRepositoryImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<OkHttpMessaging> messagingProvider) {
    this.scopeProvider = scopeProvider;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public WebSocketConnectionRepositoryImpl get() {
    // Both providers are asked again on every call, so whether each result shares its scope and
    // messaging with earlier results depends on how those providers are scoped.
    return newInstance(scopeProvider.get(), messagingProvider.get());
  }

  public static WebSocketConnectionRepositoryImpl_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<OkHttpMessaging> messagingProvider) {
    return new WebSocketConnectionRepositoryImpl_Factory(scopeProvider, messagingProvider);
  }

  /**
   * Lets a caller that already holds a scope and a messaging object build the repository without
   * providers; no null check is made.
   */
  public static WebSocketConnectionRepositoryImpl newInstance(CoroutineScope scope,
      OkHttpMessaging messaging) {
    return new WebSocketConnectionRepositoryImpl(scope, messaging);
  }
}
