/*
 * Creates a ConnectToApplianceAction by resolving a BleConnectionRepository at get() time and
 * passing it through newInstance. ForgetBleConnectionAction_Factory builds its action the same way
 * from the same repository type.
 */
package com.zensaro.companion.pairing.ble.actions;

import com.zensaro.sdk.cloud.BleConnectionRepository;

import inject.Provider;

import di.Factory;

public final class ConnectToApplianceAction_Factory implements Factory<ConnectToApplianceAction> {
  private final Provider<BleConnectionRepository> repositoryProvider;

  public ConnectToApplianceAction_Factory(Provider<BleConnectionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConnectToApplianceAction get() {
    return newInstance(repositoryProvider.get());
  }

  public static ConnectToApplianceAction newInstance(BleConnectionRepository repository) {
    return new ConnectToApplianceAction(repository);
  }
}
