/*
 * Supplies BleMessenger instances. Each get() call resolves a BleMessaging from the provider and
 * passes it to the static newInstance. Code that already holds the messaging object can call
 * newInstance directly.
 */
package com.zensaro.companion.messaging;

import com.zensaro.sdk.cloud.ble.BleMessaging;

import inject.Provider;

import di.Factory;

public final class BleMessenger_Factory implements Factory<BleMessenger> {
  private final Provider<BleMessaging> messagingProvider;

  public BleMessenger_Factory(Provider<BleMessaging> messagingProvider) {
    this.messagingProvider = messagingProvider;
  }

  @Override
  public BleMessenger get() {
    return newInstance(messagingProvider.get());
  }

  public static BleMessenger newInstance(BleMessaging messaging) {
    return new BleMessenger(messaging);
  }
}
