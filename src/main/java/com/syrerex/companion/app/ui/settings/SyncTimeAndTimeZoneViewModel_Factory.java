/*
 * Builds SyncTimeAndTimeZoneViewModel objects the same way as the settings factory, only with two
 * providers. The constructor stores the connectivity and system time providers, and get pulls one
 * value from each and passes them, after the caller's appliance id, to newInstance, which calls
 * the view model constructor.
 */
package com.syrerex.companion.app.ui.settings;

import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.settings.SetApplianceSystemTimeAndZoneUseCase;

import dagger.internal.Provider;

public final class SyncTimeAndTimeZoneViewModel_Factory {
  private final Provider<GetApplianceOverallConnectivityUseCase> overallConnectivityProvider;

  private final Provider<SetApplianceSystemTimeAndZoneUseCase> systemTimeAndZoneProvider;

  private SyncTimeAndTimeZoneViewModel_Factory(
      Provider<GetApplianceOverallConnectivityUseCase> overallConnectivityProvider,
      Provider<SetApplianceSystemTimeAndZoneUseCase> systemTimeAndZoneProvider) {
    this.overallConnectivityProvider = overallConnectivityProvider;
    this.systemTimeAndZoneProvider = systemTimeAndZoneProvider;
  }

  /**
   * Each call asks both providers anew and returns a new view model. newInstance can be called
   * directly when both dependencies are already at hand.
   */
  public SyncTimeAndTimeZoneViewModel get(String applianceId) {
    return newInstance(applianceId, overallConnectivityProvider.get(), systemTimeAndZoneProvider.get());
  }

  public static SyncTimeAndTimeZoneViewModel newInstance(String applianceId,
      GetApplianceOverallConnectivityUseCase overallConnectivity,
      SetApplianceSystemTimeAndZoneUseCase systemTimeAndZone) {
    return new SyncTimeAndTimeZoneViewModel(applianceId, overallConnectivity, systemTimeAndZone);
  }
}
