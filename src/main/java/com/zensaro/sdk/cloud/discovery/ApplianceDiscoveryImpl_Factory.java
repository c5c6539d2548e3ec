/*
 * Builds an ApplianceDiscoveryImpl around a BtlePairingController: get() takes the controller from
 * its provider on each call and passes it to newInstance, which constructs a new
 * ApplianceDiscoveryImpl every time.
 */
package com.zensaro.sdk.cloud.discovery;

import com.zensaro.sdk.cloud.BtlePairingController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApplianceDiscoveryImpl_Factory implements Factory<ApplianceDiscoveryImpl> {
  private final Provider<BtlePairingController> controllerProvider;

  public ApplianceDiscoveryImpl_Factory(Provider<BtlePairingController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public ApplianceDiscoveryImpl get() {
    return newInstance(controllerProvider.get());
  }

  public static ApplianceDiscoveryImpl newInstance(BtlePairingController controller) {
    return new ApplianceDiscoveryImpl(controller);
  }
}
