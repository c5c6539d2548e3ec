/*
 * Builds BleMessenger objects: get() asks the two stored providers for a String and a
 * BleMessaging, casts them, and passes them to newInstance, which calls the constructor.
 */
package com.syrerex.companion.messaging;

import com.syrerex.sdk.cloud.ble.BleMessaging;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BleMessenger_Factory implements Factory {
  private final Provider stringProvider;

  private final Provider messagingProvider;

  private BleMessenger_Factory(Provider stringProvider, Provider messagingProvider) {
    this.stringProvider = stringProvider;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public BleMessenger get() {
    return newInstance((String) stringProvider.get(), (BleMessaging) messagingProvider.get());
  }

  /**
   * Takes values already in hand and uses no provider; every call returns a new BleMessenger.
   */
  public static BleMessenger newInstance(String string, BleMessaging messaging) {
    return new BleMessenger(string, messaging);
  }
}
