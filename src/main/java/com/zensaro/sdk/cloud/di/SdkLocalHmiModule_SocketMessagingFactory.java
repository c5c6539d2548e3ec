/*
 * Supplies a UnixSocketMessaging to Dagger's object graph by taking a CoroutineScope and a
 * DispatcherProvider from their providers and passing them to the module's createSocketMessaging
 * method.
 */
package com.zensaro.sdk.cloud.di;

import com.syrerex.sdk.cloud.unix.UnixSocketMessaging;
import com.syrerex.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class SdkLocalHmiModule_SocketMessagingFactory implements Factory<UnixSocketMessaging> {
  private final SdkLocalHmiModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public SdkLocalHmiModule_SocketMessagingFactory(SdkLocalHmiModule module,
      Provider<CoroutineScope> scopeProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UnixSocketMessaging get() {
    // Each get call asks both providers again and calls the module again, so this factory keeps no
    // instance of its own.
    return socketMessaging(module, scopeProvider.get(), dispatcherProvider.get());
  }

  /**
   * The static form builds the messaging from a module and dependencies passed in directly,
   * without provider objects.
   */
  public static UnixSocketMessaging socketMessaging(SdkLocalHmiModule instance, CoroutineScope scope,
      DispatcherProvider dispatcherProvider) {
    // checkNotNullFromProvides throws if createSocketMessaging returns null, so get never hands
    // out null.
    return Preconditions.checkNotNullFromProvides(instance.createSocketMessaging(scope, dispatcherProvider));
  }
}
