/*
 * Builds SettingsViewModel objects from one appliance id given at runtime plus 34 dependencies
 * held in dagger Provider fields. The private constructor only stores the providers, so nothing is
 * resolved until get is called. get then asks every provider for a value and hands the results,
 * with the id, to the static newInstance, which calls the SettingsViewModel constructor with all
 * 35 arguments in the same order. The providers are the factory's only state; they are final and
 * are read but never replaced, so one factory can serve any number of get calls.
 */
package com.syrerex.companion.app.ui.settings;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.appliance.DoesApplianceSupportOtaUseCase;
import com.syrerex.appliance.DoesApplianceSupportWifiUseCase;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase;
import com.syrerex.appliance.SetApplianceTemperatureUnitAction;
import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.appliance.ota.StartOtaAction;
import com.syrerex.bugreport.InstabugConfig;
import com.syrerex.bugreport.StartInstabugReportUseCase;
import com.syrerex.companion.GetCompanionInfoUseCase;
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase;
import com.syrerex.companion.appliance.GetApplianceHardwareVersionUseCase;
import com.syrerex.companion.appliance.GetAppliancesSupportingWirelessProbesUseCase;
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.syrerex.companion.appliance.SetApplianceCustomNameAction;
import com.syrerex.companion.appliance.SetApplianceDisplayOptionsUseCase;
import com.syrerex.companion.appliance.ota.OtaCompletedUseCase;
import com.syrerex.companion.appliance.scan.UnPairWithApplianceUseCase;
import com.syrerex.companion.appliance.wifi.GetApplianceWifiMacAddressAction;
import com.syrerex.companion.appliance.wifi.GetNetworkCredentialsUseCase;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.companion.rest.RegisterProductUseCase;
import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.pairing.GetAppliancePairingAction;
import com.syrerex.sdk.cloud.subscription.SubscriptionRepository;
import com.syrerex.settings.CommonAppSettingsRepository;
import com.syrerex.settings.GetIsAdaSupportedUseCase;
import com.syrerex.usecase.IsSiLabsServiceKitAppliance;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.PendingOnboardingActionsRepository;

import dagger.internal.Provider;

/**
 * Holding providers rather than resolved objects puts off every lookup until a view model is
 * built, so each get call receives whatever instance each provider returns at that moment, not one
 * captured when the factory was created.
 */
public final class SettingsViewModel_Factory {
  /**
   * Fields follow one order, which the constructor parameters, the get arguments and the
   * newInstance parameters repeat; keeping that single order across all four lists makes a missing
   * or misplaced dependency easy to spot.
   */
  private final Provider<DoesApplianceSupportOtaUseCase> doesApplianceSupportOtaProvider;

  private final Provider<DoesApplianceSupportWifiUseCase> doesApplianceSupportWifiProvider;

  private final Provider<GetApplianceDisplayNameUseCase> applianceDisplayNameProvider;

  private final Provider<GetApplianceHardwareVersionUseCase> applianceHardwareVersionProvider;

  private final Provider<GetAppliancePairingAction> appliancePairingActionProvider;

  private final Provider<GetApplianceSoftwareVersionUseCase> applianceSoftwareVersionProvider;

  private final Provider<GetApplianceStatusUseCase> applianceStatusProvider;

  private final Provider<GetCompanionInfoUseCase> companionInfoProvider;

  /**
   * This provider yields a GetNetworkCredentialsUseCase; in newInstance the parameter with the
   * same name receives the use case object itself, not a provider.
   */
  private final Provider<GetNetworkCredentialsUseCase> networkCredentialsProvider;

  private final Provider<GetAppliancesSupportingWirelessProbesUseCase> wirelessProbeSupportProvider;

  private final Provider<GetOtaStatusUseCase> otaStatusProvider;

  private final Provider<OtaCompletedUseCase> otaCompletedProvider;

  private final Provider<StartOtaAction> startOtaActionProvider;

  private final Provider<UnPairWithApplianceUseCase> unPairApplianceProvider;

  /**
   * Not to be confused with commonSettingsRepositoryProvider further down: the two supply
   * different types, CompanionSettingsRepository here and CommonAppSettingsRepository there.
   */
  private final Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider;

  private final Provider<SetApplianceTemperatureUnitAction> temperatureUnitActionProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigProvider;

  private final Provider<SetApplianceDisplayOptionsUseCase> displayOptionsProvider;

  private final Provider<StartInstabugReportUseCase> instabugReportProvider;

  private final Provider<InstabugConfig> instabugConfigProvider;

  private final Provider<SetApplianceCustomNameAction> customNameActionProvider;

  private final Provider<CommonAppSettingsRepository> commonSettingsRepositoryProvider;

  private final Provider<GetApplianceOverallConnectivityUseCase> overallConnectivityProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<SendAnalyticsUseCase> analyticsProvider;

  private final Provider<GetConnectedPairedApplianceListUseCase> pairedApplianceListProvider;

  private final Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsProvider;

  private final Provider<GetApplianceWifiMacAddressAction> wifiMacAddressActionProvider;

  private final Provider<RegisterProductUseCase> registerProductProvider;

  private final Provider<GetApplianceCapabilitiesUseCase> capabilitiesProvider;

  private final Provider<GetIsAdaSupportedUseCase> adaSupportedProvider;

  /**
   * Last of the 34 providers. Adding a dependency needs a field here, a constructor parameter and
   * assignment, an argument in get, and a parameter plus a constructor argument in newInstance,
   * each at the matching position.
   */
  private final Provider<IsSiLabsServiceKitAppliance> siLabsServiceKitProvider;

  /**
   * Stores the providers without calling any of them and without null checks, so a null provider
   * goes unnoticed here and only throws a NullPointerException when get first calls it. Being
   * private, this constructor can be reached only from code inside this class.
   */
  private SettingsViewModel_Factory(Provider<DoesApplianceSupportOtaUseCase> doesApplianceSupportOtaProvider,
      Provider<DoesApplianceSupportWifiUseCase> doesApplianceSupportWifiProvider,
      Provider<GetApplianceDisplayNameUseCase> applianceDisplayNameProvider,
      Provider<GetApplianceHardwareVersionUseCase> applianceHardwareVersionProvider,
      Provider<GetAppliancePairingAction> appliancePairingActionProvider,
      Provider<GetApplianceSoftwareVersionUseCase> applianceSoftwareVersionProvider,
      Provider<GetApplianceStatusUseCase> applianceStatusProvider,
      Provider<GetCompanionInfoUseCase> companionInfoProvider,
      Provider<GetNetworkCredentialsUseCase> networkCredentialsProvider,
      Provider<GetAppliancesSupportingWirelessProbesUseCase> wirelessProbeSupportProvider,
      Provider<GetOtaStatusUseCase> otaStatusProvider,
      Provider<OtaCompletedUseCase> otaCompletedProvider,
      Provider<StartOtaAction> startOtaActionProvider,
      Provider<UnPairWithApplianceUseCase> unPairApplianceProvider,
      Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider,
      Provider<SetApplianceTemperatureUnitAction> temperatureUnitActionProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<GetCountryConfigUseCase> countryConfigProvider,
      Provider<SetApplianceDisplayOptionsUseCase> displayOptionsProvider,
      Provider<StartInstabugReportUseCase> instabugReportProvider,
      Provider<InstabugConfig> instabugConfigProvider,
      Provider<SetApplianceCustomNameAction> customNameActionProvider,
      Provider<CommonAppSettingsRepository> commonSettingsRepositoryProvider,
      Provider<GetApplianceOverallConnectivityUseCase> overallConnectivityProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<SendAnalyticsUseCase> analyticsProvider,
      Provider<GetConnectedPairedApplianceListUseCase> pairedApplianceListProvider,
      Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsProvider,
      Provider<GetApplianceWifiMacAddressAction> wifiMacAddressActionProvider,
      Provider<RegisterProductUseCase> registerProductProvider,
      Provider<GetApplianceCapabilitiesUseCase> capabilitiesProvider,
      Provider<GetIsAdaSupportedUseCase> adaSupportedProvider,
      Provider<IsSiLabsServiceKitAppliance> siLabsServiceKitProvider) {
    // Each final field is assigned exactly once from the parameter of the same name; Java rejects
    // a constructor that leaves any final field unassigned, so a forgotten line is caught at
    // compile time.
    this.doesApplianceSupportOtaProvider = doesApplianceSupportOtaProvider;
    this.doesApplianceSupportWifiProvider = doesApplianceSupportWifiProvider;
    this.applianceDisplayNameProvider = applianceDisplayNameProvider;
    this.applianceHardwareVersionProvider = applianceHardwareVersionProvider;
    this.appliancePairingActionProvider = appliancePairingActionProvider;
    this.applianceSoftwareVersionProvider = applianceSoftwareVersionProvider;
    this.applianceStatusProvider = applianceStatusProvider;
    this.companionInfoProvider = companionInfoProvider;
    this.networkCredentialsProvider = networkCredentialsProvider;
    this.wirelessProbeSupportProvider = wirelessProbeSupportProvider;
    this.otaStatusProvider = otaStatusProvider;
    this.otaCompletedProvider = otaCompletedProvider;
    this.startOtaActionProvider = startOtaActionProvider;
    this.unPairApplianceProvider = unPairApplianceProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.temperatureUnitActionProvider = temperatureUnitActionProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.countryConfigProvider = countryConfigProvider;
    this.displayOptionsProvider = displayOptionsProvider;
    this.instabugReportProvider = instabugReportProvider;
    this.instabugConfigProvider = instabugConfigProvider;
    this.customNameActionProvider = customNameActionProvider;
    this.commonSettingsRepositoryProvider = commonSettingsRepositoryProvider;
    this.overallConnectivityProvider = overallConnectivityProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.pairedApplianceListProvider = pairedApplianceListProvider;
    this.pendingOnboardingActionsProvider = pendingOnboardingActionsProvider;
    this.wifiMacAddressActionProvider = wifiMacAddressActionProvider;
    this.registerProductProvider = registerProductProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.adaSupportedProvider = adaSupportedProvider;
    // No other code in the class writes these fields, so once this last assignment runs the
    // factory's state is fixed.
    this.siLabsServiceKitProvider = siLabsServiceKitProvider;
  }

  /**
   * The appliance id is the one value no provider supplies, so the caller passes it in and it is
   * forwarded unchanged, null included. Each call asks all 34 providers once and returns a new
   * SettingsViewModel; for example, get("a") followed by get("b") builds two separate view models
   * and makes 68 provider calls in total.
   */
  public SettingsViewModel get(String applianceId) {
    // Java evaluates these arguments left to right, so the providers are called in field order; if
    // one throws, the later ones are not called and no view model is built. Arguments match
    // newInstance by position, so the compiler catches a swap only where the two types cannot be
    // assigned to each other.
    return newInstance(applianceId, doesApplianceSupportOtaProvider.get(), doesApplianceSupportWifiProvider.get(), applianceDisplayNameProvider.get(), applianceHardwareVersionProvider.get(), appliancePairingActionProvider.get(), applianceSoftwareVersionProvider.get(), applianceStatusProvider.get(), companionInfoProvider.get(), networkCredentialsProvider.get(), wirelessProbeSupportProvider.get(), otaStatusProvider.get(), otaCompletedProvider.get(), startOtaActionProvider.get(), unPairApplianceProvider.get(), companionSettingsRepositoryProvider.get(), temperatureUnitActionProvider.get(), temperatureUnitHelperProvider.get(), countryConfigProvider.get(), displayOptionsProvider.get(), instabugReportProvider.get(), instabugConfigProvider.get(), customNameActionProvider.get(), commonSettingsRepositoryProvider.get(), overallConnectivityProvider.get(), applianceInfoRepositoryProvider.get(), subscriptionRepositoryProvider.get(), analyticsProvider.get(), pairedApplianceListProvider.get(), pendingOnboardingActionsProvider.get(), wifiMacAddressActionProvider.get(), registerProductProvider.get(), capabilitiesProvider.get(), adaSupportedProvider.get(), siLabsServiceKitProvider.get());
  }

  /**
   * Static path that bypasses the providers: a caller that already holds every dependency can
   * build the view model directly. It performs no checks and passes each argument on as received,
   * null included.
   */
  public static SettingsViewModel newInstance(String applianceId,
      DoesApplianceSupportOtaUseCase doesApplianceSupportOta,
      DoesApplianceSupportWifiUseCase doesApplianceSupportWifi,
      GetApplianceDisplayNameUseCase applianceDisplayName,
      GetApplianceHardwareVersionUseCase applianceHardwareVersion,
      GetAppliancePairingAction appliancePairingAction,
      GetApplianceSoftwareVersionUseCase applianceSoftwareVersion,
      GetApplianceStatusUseCase applianceStatus, GetCompanionInfoUseCase companionInfo,
      GetNetworkCredentialsUseCase networkCredentialsProvider,
      GetAppliancesSupportingWirelessProbesUseCase wirelessProbeSupport,
      GetOtaStatusUseCase otaStatus, OtaCompletedUseCase otaCompleted, StartOtaAction startOtaAction,
      UnPairWithApplianceUseCase unPairAppliance,
      CompanionSettingsRepository companionSettingsRepository,
      SetApplianceTemperatureUnitAction temperatureUnitAction,
      TemperatureUnitHelper temperatureUnitHelper, GetCountryConfigUseCase countryConfig,
      SetApplianceDisplayOptionsUseCase displayOptions, StartInstabugReportUseCase instabugReport,
      InstabugConfig instabugConfig, SetApplianceCustomNameAction customNameAction,
      CommonAppSettingsRepository commonSettingsRepository,
      GetApplianceOverallConnectivityUseCase overallConnectivity,
      ApplianceInfoRepository applianceInfoRepository, SubscriptionRepository subscriptionRepository,
      SendAnalyticsUseCase analytics, GetConnectedPairedApplianceListUseCase pairedApplianceList,
      PendingOnboardingActionsRepository pendingOnboardingActions,
      GetApplianceWifiMacAddressAction wifiMacAddressAction, RegisterProductUseCase registerProduct,
      GetApplianceCapabilitiesUseCase capabilities, GetIsAdaSupportedUseCase adaSupported,
      IsSiLabsServiceKitAppliance siLabsServiceKit) {
    // The 35 arguments reach the SettingsViewModel constructor in the order received, appliance id
    // first; this is the only call to that constructor in the file, so any change to its parameter
    // list needs a matching change here, in the parameters above and in get.
    return new SettingsViewModel(applianceId, doesApplianceSupportOta, doesApplianceSupportWifi, applianceDisplayName, applianceHardwareVersion, appliancePairingAction, applianceSoftwareVersion, applianceStatus, companionInfo, networkCredentialsProvider, wirelessProbeSupport, otaStatus, otaCompleted, startOtaAction, unPairAppliance, companionSettingsRepository, temperatureUnitAction, temperatureUnitHelper, countryConfig, displayOptions, instabugReport, instabugConfig, customNameAction, commonSettingsRepository, overallConnectivity, applianceInfoRepository, subscriptionRepository, analytics, pairedApplianceList, pendingOnboardingActions, wifiMacAddressAction, registerProduct, capabilities, adaSupported, siLabsServiceKit);
  }
}
