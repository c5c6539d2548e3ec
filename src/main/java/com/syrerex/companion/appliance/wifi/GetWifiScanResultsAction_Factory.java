/*
 * Builds GetWifiScanResultsAction for Dagger from a DispatcherProvider provider and a
 * GetApplianceOverallConnectivityUseCase provider. get() resolves both providers on each call,
 * dispatcher first, and passes the results to newInstance(), which builds the action; the factory
 * itself keeps no built instance.
 */
package com.syrerex.companion.appliance.wifi;

import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetWifiScanResultsAction_Factory implements Factory<GetWifiScanResultsAction> {
  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider;

  private GetWifiScanResultsAction_Factory(Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider) {
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.getApplianceOverallConnectivityUseCaseProvider = getApplianceOverallConnectivityUseCaseProvider;
  }

  @Override
  public GetWifiScanResultsAction get() {
    return newInstance(dispatcherProviderProvider.get(), getApplianceOverallConnectivityUseCaseProvider.get());
  }

  /**
   * Static entry point that builds the action from dependencies already in hand, without touching
   * the stored providers.
   */
  public static GetWifiScanResultsAction newInstance(DispatcherProvider dispatcherProvider,
      GetApplianceOverallConnectivityUseCase getApplianceOverallConnectivityUseCase) {
    return new GetWifiScanResultsAction(dispatcherProvider, getApplianceOverallConnectivityUseCase);
  }
}
