/*
 * Builds SettingsViewModel objects from thirty dependency providers. The constructor only stores
 * the providers in final fields. get() calls every provider's get() once, in declaration order,
 * and passes the thirty results to the static newInstance, which forwards them by position to the
 * SettingsViewModel constructor. newInstance can also be called on its own with ready-made
 * dependencies. The list covers the types used by AppSettingsViewModel_Factory except
 * GetDisplayablePairedAppliancesUseCase, and those used by FuelTankViewModel_Factory except
 * DefaultDispatcherProvider, plus many of its own.
 */
package com.zensaro.companion.app.ui.settings;

import androidx.lifecycle.SavedStateHandle;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.appliance.ota.GetOtaStatusUseCase;
import com.zensaro.bugreport.InstabugConfig;
import com.zensaro.bugreport.StartInstabugReportUseCase;
import com.zensaro.companion.GetCompanionInfoUseCase;
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase;
import com.zensaro.companion.appliance.GetApplianceHardwareVersionUseCase;
import com.zensaro.companion.appliance.GetApplianceOverallConnectivityUseCase;
import com.zensaro.companion.appliance.GetApplianceSoftwareVersionUseCase;
import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.zensaro.companion.appliance.IsGlobalTankScaleSupportedUseCase;
import com.zensaro.companion.appliance.SetApplianceCustomNameAction;
import com.zensaro.companion.appliance.SetApplianceDisplayOptionsUseCase;
import com.zensaro.companion.appliance.SetApplianceTemperatureUnitAction;
import com.zensaro.companion.appliance.SetGlobalTankWeights;
import com.zensaro.companion.appliance.ota.OtaCompletedUseCase;
import com.zensaro.companion.appliance.ota.StartOtaAction;
import com.zensaro.companion.appliance.scan.UnPairWithApplianceUseCase;
import com.zensaro.companion.appliance.wifi.GetApplianceWifiMacAddressAction;
import com.zensaro.companion.appliance.wifi.GetNetworkCredentialsUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.config.GetCountryConfigUseCase;
import com.zensaro.cook.GetApplianceStatusUseCase;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.sdk.cloud.subscription.SubscriptionRepository;
import com.zensaro.settings.CommonAppSettingsRepository;
import com.zensaro.util.ApplianceInfoRepository;
import com.zensaro.util.PendingOnboardingActionsRepository;

import inject.Provider;

import di.Factory;

/**
 * Keeps no state beyond thirty final provider references set once by the constructor, so its only
 * behaviour is the wiring done by get() and newInstance.
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Read first by get(). SavedStateHandle is the androidx lifecycle type holding a view model's
   * saved key-value state, and FuelTankViewModel_Factory also takes it as its first dependency.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetApplianceDisplayNameUseCase> applianceDisplayNameUseCaseProvider;

  /**
   * GetApplianceHardwareVersionUseCase here and GetApplianceSoftwareVersionUseCase two fields down
   * are separate types with GetAppliancePairingAction between them; get() reads them third and
   * fifth.
   */
  private final Provider<GetApplianceHardwareVersionUseCase> applianceHardwareVersionUseCaseProvider;

  private final Provider<GetAppliancePairingAction> appliancePairingActionProvider;

  private final Provider<GetApplianceSoftwareVersionUseCase> applianceSoftwareVersionUseCaseProvider;

  /**
   * GetApplianceStatusUseCase is also required by FuelTankViewModel_Factory, and each factory
   * holds its own reference, set only by its own constructor.
   */
  private final Provider<GetApplianceStatusUseCase> applianceStatusUseCaseProvider;

  /**
   * Named companionInfoUseCaseProvider here but getCompanionInfoUseCaseProvider in
   * AppSettingsViewModel_Factory. Both hold a Provider<GetCompanionInfoUseCase>, so search by type
   * when tracing it.
   */
  private final Provider<GetCompanionInfoUseCase> companionInfoUseCaseProvider;

  /**
   * GetNetworkCredentialsUseCase, like GetApplianceWifiMacAddressAction at the end of the list, is
   * imported from the appliance.wifi package.
   */
  private final Provider<GetNetworkCredentialsUseCase> networkCredentialsUseCaseProvider;

  /**
   * GetOtaStatusUseCase, OtaCompletedUseCase and StartOtaAction stay next to each other, in this
   * order, in the fields, the constructor, get() and newInstance. Moving one means moving it in
   * all four places.
   */
  private final Provider<GetOtaStatusUseCase> otaStatusUseCaseProvider;

  private final Provider<OtaCompletedUseCase> otaCompletedUseCaseProvider;

  private final Provider<StartOtaAction> startOtaActionProvider;

  /**
   * Named without the is prefix used by the newInstance parameter
   * isGlobalTankScaleSupportedUseCase and by FuelTankViewModel_Factory's
   * isGlobalTankScaleSupportedUseCaseProvider. The type is the same in every place.
   */
  private final Provider<IsGlobalTankScaleSupportedUseCase> globalTankScaleSupportedUseCaseProvider;

  /**
   * UnPairWithApplianceUseCase is the only dependency imported from the appliance.scan package.
   */
  private final Provider<UnPairWithApplianceUseCase> unPairWithApplianceUseCaseProvider;

  private final Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider;

  /**
   * CompanionSettingsRepository, together with TemperatureUnitHelper, GetCountryConfigUseCase and
   * InstabugConfig below, is also required by AppSettingsViewModel_Factory.
   */
  private final Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider;

  /**
   * SetApplianceTemperatureUnitAction and TemperatureUnitHelper are both passed on as they are.
   * The factory never combines them or decides how they are used; that is up to SettingsViewModel.
   */
  private final Provider<SetApplianceTemperatureUnitAction> setApplianceTemperatureUnitActionProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider;

  private final Provider<SetApplianceDisplayOptionsUseCase> setApplianceDisplayOptionsUseCaseProvider;

  /**
   * StartInstabugReportUseCase appears only in this factory, while the InstabugConfig next to it
   * is shared with AppSettingsViewModel_Factory.
   */
  private final Provider<StartInstabugReportUseCase> startInstabugReportUseCaseProvider;

  private final Provider<InstabugConfig> instabugConfigProvider;

  private final Provider<SetApplianceCustomNameAction> setApplianceCustomNameActionProvider;

  /**
   * CommonAppSettingsRepository comes from the com.zensaro.settings package and is a distinct type
   * from CompanionSettingsRepository earlier in the list. Both are passed to the view model.
   */
  private final Provider<CommonAppSettingsRepository> commonAppSettingsRepositoryProvider;

  private final Provider<GetApplianceOverallConnectivityUseCase> applianceOverallConnectivityUseCaseProvider;

  /**
   * ApplianceInfoRepository and PendingOnboardingActionsRepository are the two dependencies
   * imported from com.zensaro.util.
   */
  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  /**
   * SubscriptionRepository is the only dependency imported from the com.zensaro.sdk package. Like
   * every other one, it is obtained through its provider only when get() runs.
   */
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  /**
   * GetConnectedPairedApplianceListUseCase and PendingOnboardingActionsRepository, the next field,
   * are also required by FuelTankViewModel_Factory.
   */
  private final Provider<GetConnectedPairedApplianceListUseCase> connectedPairedApplianceListUseCaseProvider;

  private final Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider;

  /**
   * Read last by get(), so it is fetched only after all twenty-nine earlier providers have
   * returned without throwing.
   */
  private final Provider<GetApplianceWifiMacAddressAction> applianceWifiMacAddressActionProvider;

  /**
   * Stores the thirty providers without calling any of them, so building the factory creates no
   * dependency. The parameter order is the order in which get() reads them and newInstance
   * forwards them.
   */
  public SettingsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetApplianceDisplayNameUseCase> applianceDisplayNameUseCaseProvider,
      Provider<GetApplianceHardwareVersionUseCase> applianceHardwareVersionUseCaseProvider,
      Provider<GetAppliancePairingAction> appliancePairingActionProvider,
      Provider<GetApplianceSoftwareVersionUseCase> applianceSoftwareVersionUseCaseProvider,
      Provider<GetApplianceStatusUseCase> applianceStatusUseCaseProvider,
      Provider<GetCompanionInfoUseCase> companionInfoUseCaseProvider,
      Provider<GetNetworkCredentialsUseCase> networkCredentialsUseCaseProvider,
      Provider<GetOtaStatusUseCase> otaStatusUseCaseProvider,
      Provider<OtaCompletedUseCase> otaCompletedUseCaseProvider,
      Provider<StartOtaAction> startOtaActionProvider,
      Provider<IsGlobalTankScaleSupportedUseCase> globalTankScaleSupportedUseCaseProvider,
      Provider<UnPairWithApplianceUseCase> unPairWithApplianceUseCaseProvider,
      Provider<SetGlobalTankWeights> setGlobalTankWeightsProvider,
      Provider<CompanionSettingsRepository> companionSettingsRepositoryProvider,
      Provider<SetApplianceTemperatureUnitAction> setApplianceTemperatureUnitActionProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<GetCountryConfigUseCase> countryConfigUseCaseProvider,
      Provider<SetApplianceDisplayOptionsUseCase> setApplianceDisplayOptionsUseCaseProvider,
      Provider<StartInstabugReportUseCase> startInstabugReportUseCaseProvider,
      Provider<InstabugConfig> instabugConfigProvider,
      Provider<SetApplianceCustomNameAction> setApplianceCustomNameActionProvider,
      Provider<CommonAppSettingsRepository> commonAppSettingsRepositoryProvider,
      Provider<GetApplianceOverallConnectivityUseCase> applianceOverallConnectivityUseCaseProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<GetConnectedPairedApplianceListUseCase> connectedPairedApplianceListUseCaseProvider,
      Provider<PendingOnboardingActionsRepository> pendingOnboardingActionsRepositoryProvider,
      Provider<GetApplianceWifiMacAddressAction> applianceWifiMacAddressActionProvider) {
    // The fields are final, so these thirty assignments are the only writes. A null argument is
    // stored as is and only fails, with a NullPointerException, once get() calls get() on it.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applianceDisplayNameUseCaseProvider = applianceDisplayNameUseCaseProvider;
    this.applianceHardwareVersionUseCaseProvider = applianceHardwareVersionUseCaseProvider;
    this.appliancePairingActionProvider = appliancePairingActionProvider;
    this.applianceSoftwareVersionUseCaseProvider = applianceSoftwareVersionUseCaseProvider;
    this.applianceStatusUseCaseProvider = applianceStatusUseCaseProvider;
    this.companionInfoUseCaseProvider = companionInfoUseCaseProvider;
    this.networkCredentialsUseCaseProvider = networkCredentialsUseCaseProvider;
    this.otaStatusUseCaseProvider = otaStatusUseCaseProvider;
    this.otaCompletedUseCaseProvider = otaCompletedUseCaseProvider;
    this.startOtaActionProvider = startOtaActionProvider;
    this.globalTankScaleSupportedUseCaseProvider = globalTankScaleSupportedUseCaseProvider;
    this.unPairWithApplianceUseCaseProvider = unPairWithApplianceUseCaseProvider;
    this.setGlobalTankWeightsProvider = setGlobalTankWeightsProvider;
    this.companionSettingsRepositoryProvider = companionSettingsRepositoryProvider;
    this.setApplianceTemperatureUnitActionProvider = setApplianceTemperatureUnitActionProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.countryConfigUseCaseProvider = countryConfigUseCaseProvider;
    this.setApplianceDisplayOptionsUseCaseProvider = setApplianceDisplayOptionsUseCaseProvider;
    this.startInstabugReportUseCaseProvider = startInstabugReportUseCaseProvider;
    this.instabugConfigProvider = instabugConfigProvider;
    this.setApplianceCustomNameActionProvider = setApplianceCustomNameActionProvider;
    this.commonAppSettingsRepositoryProvider = commonAppSettingsRepositoryProvider;
    this.applianceOverallConnectivityUseCaseProvider = applianceOverallConnectivityUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.connectedPairedApplianceListUseCaseProvider = connectedPairedApplianceListUseCaseProvider;
    this.pendingOnboardingActionsRepositoryProvider = pendingOnboardingActionsRepositoryProvider;
    this.applianceWifiMacAddressActionProvider = applianceWifiMacAddressActionProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates these arguments left to right, so the providers run in declaration order. If
    // the eighth, networkCredentialsUseCaseProvider, throws, the first seven have already been
    // called, the other twenty-two are not, and no view model is built.
    return newInstance(savedStateHandleProvider.get(), applianceDisplayNameUseCaseProvider.get(), applianceHardwareVersionUseCaseProvider.get(), appliancePairingActionProvider.get(), applianceSoftwareVersionUseCaseProvider.get(), applianceStatusUseCaseProvider.get(), companionInfoUseCaseProvider.get(), networkCredentialsUseCaseProvider.get(), otaStatusUseCaseProvider.get(), otaCompletedUseCaseProvider.get(), startOtaActionProvider.get(), globalTankScaleSupportedUseCaseProvider.get(), unPairWithApplianceUseCaseProvider.get(), setGlobalTankWeightsProvider.get(), companionSettingsRepositoryProvider.get(), setApplianceTemperatureUnitActionProvider.get(), temperatureUnitHelperProvider.get(), countryConfigUseCaseProvider.get(), setApplianceDisplayOptionsUseCaseProvider.get(), startInstabugReportUseCaseProvider.get(), instabugConfigProvider.get(), setApplianceCustomNameActionProvider.get(), commonAppSettingsRepositoryProvider.get(), applianceOverallConnectivityUseCaseProvider.get(), applianceInfoRepositoryProvider.get(), subscriptionRepositoryProvider.get(), sendAnalyticsUseCaseProvider.get(), connectedPairedApplianceListUseCaseProvider.get(), pendingOnboardingActionsRepositoryProvider.get(), applianceWifiMacAddressActionProvider.get());
  }

  /**
   * Takes the thirty dependencies already resolved, in the same order as the constructor's
   * providers, so a caller holding real objects can build the view model without any providers.
   */
  public static SettingsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetApplianceDisplayNameUseCase applianceDisplayNameUseCase,
      GetApplianceHardwareVersionUseCase applianceHardwareVersionUseCase,
      GetAppliancePairingAction appliancePairingAction,
      GetApplianceSoftwareVersionUseCase applianceSoftwareVersionUseCase,
      GetApplianceStatusUseCase applianceStatusUseCase,
      GetCompanionInfoUseCase companionInfoUseCase,
      GetNetworkCredentialsUseCase networkCredentialsUseCase, GetOtaStatusUseCase otaStatusUseCase,
      OtaCompletedUseCase otaCompletedUseCase, StartOtaAction startOtaAction,
      IsGlobalTankScaleSupportedUseCase isGlobalTankScaleSupportedUseCase,
      UnPairWithApplianceUseCase unPairWithApplianceUseCase,
      SetGlobalTankWeights setGlobalTankWeights,
      CompanionSettingsRepository companionSettingsRepository,
      SetApplianceTemperatureUnitAction setApplianceTemperatureUnitAction,
      TemperatureUnitHelper temperatureUnitHelper, GetCountryConfigUseCase countryConfigUseCase,
      SetApplianceDisplayOptionsUseCase setApplianceDisplayOptionsUseCase,
      StartInstabugReportUseCase startInstabugReportUseCase, InstabugConfig instabugConfig,
      SetApplianceCustomNameAction setApplianceCustomNameAction,
      CommonAppSettingsRepository commonAppSettingsRepository,
      GetApplianceOverallConnectivityUseCase applianceOverallConnectivityUseCase,
      ApplianceInfoRepository applianceInfoRepository,
      SubscriptionRepository subscriptionRepository, SendAnalyticsUseCase sendAnalyticsUseCase,
      GetConnectedPairedApplianceListUseCase connectedPairedApplianceListUseCase,
      PendingOnboardingActionsRepository pendingOnboardingActionsRepository,
      GetApplianceWifiMacAddressAction applianceWifiMacAddressAction) {
    // Arguments pass by position to the SettingsViewModel constructor. Adding or removing a
    // dependency means editing the field list, the constructor, get() and this call together, at
    // the same position in each.
    return new SettingsViewModel(savedStateHandle, applianceDisplayNameUseCase, applianceHardwareVersionUseCase, appliancePairingAction, applianceSoftwareVersionUseCase, applianceStatusUseCase, companionInfoUseCase, networkCredentialsUseCase, otaStatusUseCase, otaCompletedUseCase, startOtaAction, isGlobalTankScaleSupportedUseCase, unPairWithApplianceUseCase, setGlobalTankWeights, companionSettingsRepository, setApplianceTemperatureUnitAction, temperatureUnitHelper, countryConfigUseCase, setApplianceDisplayOptionsUseCase, startInstabugReportUseCase, instabugConfig, setApplianceCustomNameAction, commonAppSettingsRepository, applianceOverallConnectivityUseCase, applianceInfoRepository, subscriptionRepository, sendAnalyticsUseCase, connectedPairedApplianceListUseCase, pendingOnboardingActionsRepository, applianceWifiMacAddressAction);
  }
}
