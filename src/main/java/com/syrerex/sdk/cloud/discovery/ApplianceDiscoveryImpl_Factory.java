/*
 * Builds an ApplianceDiscoveryImpl around a BtlePairingController. get() takes the controller from
 * a raw provider and passes it to newInstance, which calls the constructor directly.
 */
package com.syrerex.sdk.cloud.discovery;

import com.syrerex.sdk.cloud.BtlePairingController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplianceDiscoveryImpl_Factory implements Factory {
  private final Provider controllerProvider;

  private ApplianceDiscoveryImpl_Factory(Provider controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public ApplianceDiscoveryImpl get() {
    return newInstance((BtlePairingController) controllerProvider.get());
  }

  /**
   * Code that already holds a controller can call this without a provider.
   */
  public static ApplianceDiscoveryImpl newInstance(BtlePairingController controller) {
    return new ApplianceDiscoveryImpl(controller);
  }
}
