/*
 * Adapts WifiSetupViewModel_Factory to the view model's own Factory interface: create forwards the
 * appliance id to the delegate, which supplies the seven remaining dependencies.
 */
package com.syrerex.companion.app.ui.wifiSetup;

public final class WifiSetupViewModel_Factory_Impl implements WifiSetupViewModel.Factory {
  private final WifiSetupViewModel_Factory delegateFactory;

  WifiSetupViewModel_Factory_Impl(WifiSetupViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WifiSetupViewModel create(String applianceId) {
    return delegateFactory.create(applianceId);
  }
}
