/*
 * Builds BleScanning objects from three stored a_2 values: provider, api and dispatcher. get()
 * calls get() on each one, casts the results to ResourceStateProvider, BleScanning.Api and m0_2,
 * and passes them in that order to newInstance, so every call yields a new BleScanning. A value of
 * the wrong type fails its cast with ClassCastException before anything is built.
 */
package com.zensaro.sdk.cloud.ble;

import com.zensaro.connectivity.ResourceStateProvider;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class BleScanning_Factory implements b_2 {
  private final a_2 provider;

  private final a_2 api;

  private final a_2 dispatcher;

  public BleScanning_Factory(a_2 provider, a_2 api, a_2 dispatcher) {
    this.provider = provider;
    this.api = api;
    this.dispatcher = dispatcher;
  }

  public static BleScanning_Factory create(a_2 provider, a_2 api,
      a_2 dispatcher) {
    return new BleScanning_Factory(provider, api, dispatcher);
  }

  public static BleScanning newInstance(ResourceStateProvider provider, BleScanning.Api api,
      m0_2 dispatcher) {
    return new BleScanning(provider, api, dispatcher);
  }

  @Override
  public BleScanning get() {
    return newInstance((ResourceStateProvider) provider.get(), (BleScanning.Api) api.get(),
        (m0_2) dispatcher.get());
  }
}
