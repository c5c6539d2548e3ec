package com.syrerex.companion.messaging;

import com.syrerex.sdk.cloud.ble.BleMessaging;

import rz.c_2;
import rz.g_2;

/**
 * Each get() resolves both providers again and builds a new BleMessenger; this factory never
 * caches an instance.
 */
public final class BleMessenger_Factory implements c_2 {
  private final g_2 stringProvider;

  private final g_2 messagingProvider;

  private BleMessenger_Factory(g_2 stringProvider, g_2 messagingProvider) {
    this.stringProvider = stringProvider;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public BleMessenger get() {
    return newInstance((String) stringProvider.get(), (BleMessaging) messagingProvider.get());
  }

  public static BleMessenger newInstance(String string, BleMessaging messaging) {
    return new BleMessenger(string, messaging);
  }
}
