/*
 * Builds a GetBluetoothStateAction around a ResourceStateProvider. get() reads the provider from
 * the stored a_2 field on every call, and callers that already hold one can use newInstance
 * directly.
 */
package com.zensaro.companion.pairing.ble.scanning;

import com.zensaro.connectivity.ResourceStateProvider;

import mt.a_2;

import xq.b_2;

public final class GetBluetoothStateAction_Factory implements b_2<GetBluetoothStateAction> {
  private final a_2<ResourceStateProvider> provider;

  public GetBluetoothStateAction_Factory(a_2<ResourceStateProvider> provider) {
    this.provider = provider;
  }

  @Override
  public GetBluetoothStateAction get() {
    return newInstance(provider.get());
  }

  public static GetBluetoothStateAction newInstance(ResourceStateProvider resourceStateProvider) {
    return new GetBluetoothStateAction(resourceStateProvider);
  }
}
