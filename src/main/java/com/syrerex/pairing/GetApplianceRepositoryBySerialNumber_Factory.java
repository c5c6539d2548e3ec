/*
 * Supplies GetApplianceRepositoryBySerialNumber objects built from a DispatcherProvider and a
 * GetAppliancePairingBySerialNumber, the type that GetAppliancePairingBySerialNumber_Factory
 * builds from a scope, the paired-appliance list use case and a dispatcher.
 */
package com.syrerex.pairing;

import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetApplianceRepositoryBySerialNumber_Factory implements Factory<GetApplianceRepositoryBySerialNumber> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetAppliancePairingBySerialNumber> getAppliancePairingBySerialNumberProvider;

  private GetApplianceRepositoryBySerialNumber_Factory(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetAppliancePairingBySerialNumber> getAppliancePairingBySerialNumberProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getAppliancePairingBySerialNumberProvider = getAppliancePairingBySerialNumberProvider;
  }

  /**
   * Both providers are asked on every call, so each result is a new object; the pairing lookup it
   * receives is whatever its provider returns at that moment.
   */
  @Override
  public GetApplianceRepositoryBySerialNumber get() {
    return newInstance(dispatcherProvider.get(), getAppliancePairingBySerialNumberProvider.get());
  }

  public static GetApplianceRepositoryBySerialNumber newInstance(
      DispatcherProvider dispatcherProvider,
      GetAppliancePairingBySerialNumber getAppliancePairingBySerialNumber) {
    return new GetApplianceRepositoryBySerialNumber(dispatcherProvider, getAppliancePairingBySerialNumber);
  }
}
