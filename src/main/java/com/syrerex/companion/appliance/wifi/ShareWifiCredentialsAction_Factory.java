/*
 * Builds ShareWifiCredentialsAction for Dagger from a DispatcherProvider and a RealtimeClock taken
 * from stored providers. Every get() call resolves both providers and hands the results to
 * newInstance(), which calls the constructor, so each call returns a new action.
 */
package com.syrerex.companion.appliance.wifi;

import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.RealtimeClock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShareWifiCredentialsAction_Factory implements Factory<ShareWifiCredentialsAction> {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * The clock dependency is resolved only when get() runs, not when the factory is built.
   */
  private final Provider<RealtimeClock> realtimeClockProvider;

  private ShareWifiCredentialsAction_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<RealtimeClock> realtimeClockProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.realtimeClockProvider = realtimeClockProvider;
  }

  @Override
  public ShareWifiCredentialsAction get() {
    return newInstance(dispatcherProviderProvider.get(), realtimeClockProvider.get());
  }

  public static ShareWifiCredentialsAction newInstance(DispatcherProvider dispatcherProvider,
      RealtimeClock realtimeClock) {
    return new ShareWifiCredentialsAction(dispatcherProvider, realtimeClock);
  }
}
