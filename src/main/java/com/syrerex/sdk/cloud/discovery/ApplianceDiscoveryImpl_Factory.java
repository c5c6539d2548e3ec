package com.syrerex.sdk.cloud.discovery;

import com.syrerex.sdk.cloud.BtlePairingController;

import rz.c_2;
import rz.g_2;

public final class ApplianceDiscoveryImpl_Factory implements c_2 {
  private final g_2 controllerProvider;

  private ApplianceDiscoveryImpl_Factory(g_2 controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public ApplianceDiscoveryImpl get() {
    // Each call resolves the controller provider and builds a new ApplianceDiscoveryImpl. Nothing
    // is reused between calls.
    return newInstance((BtlePairingController) controllerProvider.get());
  }

  public static ApplianceDiscoveryImpl newInstance(BtlePairingController controller) {
    return new ApplianceDiscoveryImpl(controller);
  }
}
