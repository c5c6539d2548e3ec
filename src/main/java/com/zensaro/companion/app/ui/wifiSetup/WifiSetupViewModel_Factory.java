/*
 * Creates a WifiSetupViewModel through Dagger's Factory interface from five dependencies: an
 * appliance status use case, a network credentials use case, and the scan, share and clear wifi
 * actions. The constructor only stores the five providers. get() resolves each provider and
 * forwards the results to the static newInstance, which calls the view model constructor with them
 * in the same order.
 */
package com.zensaro.companion.app.ui.wifiSetup;

import com.zensaro.companion.appliance.wifi.ClearNetworkCredentialsAction;
import com.zensaro.companion.appliance.wifi.GetNetworkCredentialsUseCase;
import com.zensaro.companion.appliance.wifi.GetWifiScanResultsAction;
import com.zensaro.companion.appliance.wifi.ShareWifiCredentialsAction;
import com.zensaro.cook.GetApplianceStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSetupViewModel_Factory implements Factory<WifiSetupViewModel> {
  private final Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider;

  private final Provider<GetNetworkCredentialsUseCase> getNetworkCredentialsUseCaseProvider;

  private final Provider<GetWifiScanResultsAction> getWifiScanResultsActionProvider;

  private final Provider<ShareWifiCredentialsAction> shareWifiCredentialsActionProvider;

  private final Provider<ClearNetworkCredentialsAction> clearNetworkCredentialsActionProvider;

  public WifiSetupViewModel_Factory(
      Provider<GetApplianceStatusUseCase> getApplianceStatusUseCaseProvider,
      Provider<GetNetworkCredentialsUseCase> getNetworkCredentialsUseCaseProvider,
      Provider<GetWifiScanResultsAction> getWifiScanResultsActionProvider,
      Provider<ShareWifiCredentialsAction> shareWifiCredentialsActionProvider,
      Provider<ClearNetworkCredentialsAction> clearNetworkCredentialsActionProvider) {
    // Keeping the providers unresolved defers all work to get(), so creating the factory builds
    // none of the five dependencies.
    this.getApplianceStatusUseCaseProvider = getApplianceStatusUseCaseProvider;
    this.getNetworkCredentialsUseCaseProvider = getNetworkCredentialsUseCaseProvider;
    this.getWifiScanResultsActionProvider = getWifiScanResultsActionProvider;
    this.shareWifiCredentialsActionProvider = shareWifiCredentialsActionProvider;
    this.clearNetworkCredentialsActionProvider = clearNetworkCredentialsActionProvider;
  }

  /**
   * Each call resolves the five providers left to right and returns a fresh WifiSetupViewModel. If
   * any provider throws, the remaining providers are not asked and no view model is built.
   */
  @Override
  public WifiSetupViewModel get() {
    return newInstance(getApplianceStatusUseCaseProvider.get(), getNetworkCredentialsUseCaseProvider.get(), getWifiScanResultsActionProvider.get(), shareWifiCredentialsActionProvider.get(), clearNetworkCredentialsActionProvider.get());
  }

  /**
   * Lets a caller that already holds the five dependencies build the view model directly, with no
   * providers involved.
   */
  public static WifiSetupViewModel newInstance(GetApplianceStatusUseCase getApplianceStatusUseCase,
      GetNetworkCredentialsUseCase getNetworkCredentialsUseCase,
      GetWifiScanResultsAction getWifiScanResultsAction,
      ShareWifiCredentialsAction shareWifiCredentialsAction,
      ClearNetworkCredentialsAction clearNetworkCredentialsAction) {
    return new WifiSetupViewModel(getApplianceStatusUseCase, getNetworkCredentialsUseCase, getWifiScanResultsAction, shareWifiCredentialsAction, clearNetworkCredentialsAction);
  }
}
