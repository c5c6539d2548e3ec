/*
 * Supplies StartOtaOnAppLaunch to Dagger from five providers: a dispatcher source, the
 * paired-appliance list, BLE connectivity, OTA status and the OTA start action. get() resolves
 * them in declared order and hands them through newInstance to the constructor, producing a new
 * object on each call. Apart from the dispatcher, every dependency is a use case or action
 * imported from outside this package.
 */
package com.syrerex.companion.appliance.ota;

import com.syrerex.appliance.GetApplianceBleConnectivityUseCase;
import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.appliance.ota.StartOtaAction;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StartOtaOnAppLaunch_Factory implements Factory<StartOtaOnAppLaunch> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * Unlike the OTA alert and OTA tracking factories, this one takes the plain paired-appliance
   * list rather than the displayable list.
   */
  private final Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider;

  /**
   * Connectivity here is the BLE-specific use case, not the overall-connectivity one used by other
   * factories in this package.
   */
  private final Provider<GetApplianceBleConnectivityUseCase> getApplianceBleConnectivityUseCaseProvider;

  private final Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider;

  /**
   * Source of the StartOtaAction. It is the fifth and last constructor argument.
   */
  private final Provider<StartOtaAction> startOtaActionProvider;

  private StartOtaOnAppLaunch_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider,
      Provider<GetApplianceBleConnectivityUseCase> getApplianceBleConnectivityUseCaseProvider,
      Provider<GetOtaStatusUseCase> getOtaStatusUseCaseProvider,
      Provider<StartOtaAction> startOtaActionProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.getApplianceBleConnectivityUseCaseProvider = getApplianceBleConnectivityUseCaseProvider;
    this.getOtaStatusUseCaseProvider = getOtaStatusUseCaseProvider;
    this.startOtaActionProvider = startOtaActionProvider;
  }

  @Override
  public StartOtaOnAppLaunch get() {
    // Left-to-right evaluation resolves the dispatcher first and the OTA start action last. Any
    // provider that throws prevents construction.
    return newInstance(dispatcherProvider.get(), getPairedApplianceListUseCaseProvider.get(), getApplianceBleConnectivityUseCaseProvider.get(), getOtaStatusUseCaseProvider.get(), startOtaActionProvider.get());
  }

  /**
   * Argument order must match the StartOtaOnAppLaunch constructor. The values are forwarded
   * without null checks.
   */
  public static StartOtaOnAppLaunch newInstance(DispatcherProvider dispatcherProvider,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase,
      GetApplianceBleConnectivityUseCase getApplianceBleConnectivityUseCase,
      GetOtaStatusUseCase getOtaStatusUseCase, StartOtaAction startOtaAction) {
    return new StartOtaOnAppLaunch(dispatcherProvider, getPairedApplianceListUseCase, getApplianceBleConnectivityUseCase, getOtaStatusUseCase, startOtaAction);
  }
}
