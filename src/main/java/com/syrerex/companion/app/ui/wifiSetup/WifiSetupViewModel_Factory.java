/*
 * Builds WifiSetupViewModel instances that pair an appliance id supplied by the caller with seven
 * dependencies drawn from injected providers. The constructor only stores the providers. Each
 * create call resolves every provider, casts each result and passes everything to newInstance,
 * which runs the view model constructor. The fields never change after construction, so one
 * factory can serve many create calls for different appliance ids.
 */
package com.syrerex.companion.app.ui.wifiSetup;

import com.syrerex.companion.appliance.wifi.ClearNetworkCredentialsAction;
import com.syrerex.companion.appliance.wifi.GetNetworkCredentialsUseCase;
import com.syrerex.companion.appliance.wifi.GetWifiScanResultsAction;
import com.syrerex.companion.appliance.wifi.ShareWifiCredentialsAction;
import com.syrerex.companion.nux.CompanionNuxRepository;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.pairing.GetAppliancePairingAction;

import dagger.internal.Provider;

/**
 * Does not implement Factory. The view model needs an appliance id that is known only at call time, so
 * this class offers create(String) instead of get().
 */
public final class WifiSetupViewModel_Factory {
  /**
   * The providers are raw-typed, so the compiler does not check that each one yields the type that
   * create casts it to.
   */
  private final Provider getApplianceStatusUseCaseProvider;

  private final Provider getNetworkCredentialsUseCaseProvider;

  private final Provider getWifiScanResultsActionProvider;

  private final Provider shareWifiCredentialsActionProvider;

  private final Provider clearNetworkCredentialsActionProvider;

  private final Provider companionNuxRepositoryProvider;

  private final Provider getAppliancePairingActionProvider;

  private WifiSetupViewModel_Factory(
      Provider getApplianceStatusUseCaseProvider,
      Provider getNetworkCredentialsUseCaseProvider,
      Provider getWifiScanResultsActionProvider,
      Provider shareWifiCredentialsActionProvider,
      Provider clearNetworkCredentialsActionProvider,
      Provider companionNuxRepositoryProvider,
      Provider getAppliancePairingActionProvider) {
    // Only stores the providers and calls none of them, so a dependency is first resolved on the
    // first create call.
    this.getApplianceStatusUseCaseProvider = getApplianceStatusUseCaseProvider;
    this.getNetworkCredentialsUseCaseProvider = getNetworkCredentialsUseCaseProvider;
    this.getWifiScanResultsActionProvider = getWifiScanResultsActionProvider;
    this.shareWifiCredentialsActionProvider = shareWifiCredentialsActionProvider;
    this.clearNetworkCredentialsActionProvider = clearNetworkCredentialsActionProvider;
    this.companionNuxRepositoryProvider = companionNuxRepositoryProvider;
    this.getAppliancePairingActionProvider = getAppliancePairingActionProvider;
  }

  /**
   * Calls each provider once per create, left to right, and casts its result. A provider that
   * returns an object of another type throws ClassCastException, and no view model is built. The
   * applianceId is passed through without any check, so a null id reaches the view model
   * unchanged.
   */
  public WifiSetupViewModel create(String applianceId) {
    return newInstance(applianceId, (GetApplianceStatusUseCase) getApplianceStatusUseCaseProvider.get(), (GetNetworkCredentialsUseCase) getNetworkCredentialsUseCaseProvider.get(), (GetWifiScanResultsAction) getWifiScanResultsActionProvider.get(), (ShareWifiCredentialsAction) shareWifiCredentialsActionProvider.get(), (ClearNetworkCredentialsAction) clearNetworkCredentialsActionProvider.get(), (CompanionNuxRepository) companionNuxRepositoryProvider.get(), (GetAppliancePairingAction) getAppliancePairingActionProvider.get());
  }

  /**
   * Takes dependencies that are already resolved, so code that holds them can build a view model
   * without any providers. The arguments go to the constructor unchanged and in the same order.
   */
  public static WifiSetupViewModel newInstance(String applianceId,
      GetApplianceStatusUseCase getApplianceStatusUseCase,
      GetNetworkCredentialsUseCase getNetworkCredentialsUseCase,
      GetWifiScanResultsAction getWifiScanResultsAction,
      ShareWifiCredentialsAction shareWifiCredentialsAction,
      ClearNetworkCredentialsAction clearNetworkCredentialsAction,
      CompanionNuxRepository companionNuxRepository,
      GetAppliancePairingAction getAppliancePairingAction) {
    return new WifiSetupViewModel(applianceId, getApplianceStatusUseCase, getNetworkCredentialsUseCase, getWifiScanResultsAction, shareWifiCredentialsAction, clearNetworkCredentialsAction, companionNuxRepository, getAppliancePairingAction);
  }
}
