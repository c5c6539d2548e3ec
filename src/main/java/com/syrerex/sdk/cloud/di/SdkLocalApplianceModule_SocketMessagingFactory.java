/*
 * Supplies UnixSocketMessaging from SdkLocalApplianceModule, passing it a CoroutineScope and a
 * DispatcherProvider. create records the module and the two providers. get() resolves both
 * providers and hands the results to the static proxy, which calls provideUnixSocketMessaging and
 * throws NullPointerException on a null return.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.unix.UnixSocketMessaging;
import com.syrerex.util.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkLocalApplianceModule_SocketMessagingFactory implements Factory<UnixSocketMessaging> {
  private final SdkLocalApplianceModule module;

  /**
   * This provider is resolved on each get(); the component's binding for CoroutineScope decides
   * which scope the messaging object is given.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private SdkLocalApplianceModule_SocketMessagingFactory(SdkLocalApplianceModule module,
      Provider<CoroutineScope> scopeProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UnixSocketMessaging get() {
    // The scope is obtained before the dispatcher provider because arguments are evaluated left to
    // right, and both are obtained before the module is called.
    return proxyProvideSocketMessaging(module, scopeProvider.get(), dispatcherProvider.get());
  }

  public static SdkLocalApplianceModule_SocketMessagingFactory create(
      SdkLocalApplianceModule module, Provider<CoroutineScope> scopeProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new SdkLocalApplianceModule_SocketMessagingFactory(module, scopeProvider, dispatcherProvider);
  }

  public static UnixSocketMessaging proxyProvideSocketMessaging(SdkLocalApplianceModule instance,
      CoroutineScope scope, DispatcherProvider dispatcherProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnixSocketMessaging(scope, dispatcherProvider));
  }
}
