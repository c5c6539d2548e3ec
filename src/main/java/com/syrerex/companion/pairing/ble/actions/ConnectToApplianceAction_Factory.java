/*
 * Builds a ConnectToApplianceAction around one BleConnectionRepository. get() resolves the
 * repository provider and passes the value to newInstance, which calls the constructor.
 */
package com.syrerex.companion.pairing.ble.actions;

import com.syrerex.sdk.cloud.BleConnectionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectToApplianceAction_Factory implements Factory<ConnectToApplianceAction> {
  private final Provider<BleConnectionRepository> bleConnectionRepositoryProvider;

  private ConnectToApplianceAction_Factory(
      Provider<BleConnectionRepository> bleConnectionRepositoryProvider) {
    this.bleConnectionRepositoryProvider = bleConnectionRepositoryProvider;
  }

  @Override
  public ConnectToApplianceAction get() {
    // Each get() makes a new action. Whether successive actions share one repository is up to that
    // provider's binding.
    return newInstance(bleConnectionRepositoryProvider.get());
  }

  public static ConnectToApplianceAction newInstance(
      BleConnectionRepository bleConnectionRepository) {
    return new ConnectToApplianceAction(bleConnectionRepository);
  }
}
