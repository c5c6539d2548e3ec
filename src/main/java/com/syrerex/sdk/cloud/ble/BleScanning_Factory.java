/*
 * Builds BleScanning objects from a ResourceStateProvider, a BleScanning.Api and a CoroutineScope.
 * create() stores the three providers, and each get() reads all three and hands the values to
 * newInstance(), which passes them to the constructor in that order.
 */
package com.syrerex.sdk.cloud.ble;

import com.syrerex.connectivity.ResourceStateProvider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BleScanning_Factory implements Factory<BleScanning> {
  private final Provider<ResourceStateProvider> stateProviderProvider;

  /**
   * Supplies a value of the nested BleScanning.Api type, which the built BleScanning receives as
   * its second constructor argument.
   */
  private final Provider<BleScanning.Api> apiProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private BleScanning_Factory(Provider<ResourceStateProvider> stateProviderProvider,
      Provider<BleScanning.Api> apiProvider, Provider<CoroutineScope> scopeProvider) {
    this.stateProviderProvider = stateProviderProvider;
    this.apiProvider = apiProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BleScanning get() {
    // The three providers are read in constructor order on every call, so each BleScanning gets
    // whatever values they return at that moment.
    return newInstance(stateProviderProvider.get(), apiProvider.get(), scopeProvider.get());
  }

  public static BleScanning_Factory create(Provider<ResourceStateProvider> stateProviderProvider,
      Provider<BleScanning.Api> apiProvider, Provider<CoroutineScope> scopeProvider) {
    return new BleScanning_Factory(stateProviderProvider, apiProvider, scopeProvider);
  }

  /**
   * Static, so a caller with ready values can build a BleScanning without providers; no argument
   * is checked for null.
   */
  public static BleScanning newInstance(ResourceStateProvider stateProvider, BleScanning.Api api,
      CoroutineScope scope) {
    return new BleScanning(stateProvider, api, scope);
  }
}
