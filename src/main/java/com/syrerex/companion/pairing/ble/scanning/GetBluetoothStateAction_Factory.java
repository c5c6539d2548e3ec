/*
 * Builds a GetBluetoothStateAction around a ResourceStateProvider, which get() resolves and passes
 * through newInstance to the constructor.
 */
package com.syrerex.companion.pairing.ble.scanning;

import com.syrerex.connectivity.ResourceStateProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetBluetoothStateAction_Factory implements Factory<GetBluetoothStateAction> {
  private final Provider<ResourceStateProvider> resourceStateProviderProvider;

  private GetBluetoothStateAction_Factory(
      Provider<ResourceStateProvider> resourceStateProviderProvider) {
    this.resourceStateProviderProvider = resourceStateProviderProvider;
  }

  @Override
  public GetBluetoothStateAction get() {
    // ProductRegistrationInitializer_Factory also asks for a ResourceStateProvider. Whether the
    // two share one object depends on that type's binding.
    return newInstance(resourceStateProviderProvider.get());
  }

  public static GetBluetoothStateAction newInstance(
      ResourceStateProvider resourceStateProvider) {
    return new GetBluetoothStateAction(resourceStateProvider);
  }
}
