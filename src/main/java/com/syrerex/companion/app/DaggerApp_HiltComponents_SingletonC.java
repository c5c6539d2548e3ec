/*
 * Builds and connects the app's object graph for Hilt. Builder.build() creates one SingletonCImpl,
 * and its four initialize methods give every app-wide binding a provider field that builds its
 * object only when get() is first called. Most of those fields are wrapped in DoubleCheck, which
 * makes each object once per component. Activity-retained, activity, view-model and service
 * components are nested classes that keep a reference to their parents and read shared objects
 * straight from singletonCImpl's fields, while building unscoped use cases fresh on each call.
 * View models are found by class-name keys: ids 0–23 build a new view model on every get(), and
 * ids 24–32 return assisted factories whose create() takes an identifier.
 */
package com.syrerex.companion.app;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.syrerex.ApplianceControllerRepository;
import com.syrerex.ApplianceControllerRepositoryImpl;
import com.syrerex.BuildProperties;
import com.syrerex.GetMinimumRequiredAppVersionUseCase;
import com.syrerex.InitializeLogging;
import com.syrerex.NonFatalErrorReporter;
import com.syrerex.RegisterAppClientInitializer;
import com.syrerex.ReleaseFeatureSwitchRepository;
import com.syrerex.WebSocketConnectionRepository;
import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.analytics.SmartProbeLinkingEntryContext;
import com.syrerex.appliance.ApplianceInfoRepositoryImpl;
import com.syrerex.appliance.DoesApplianceSupportOtaUseCase;
import com.syrerex.appliance.DoesApplianceSupportWifiUseCase;
import com.syrerex.appliance.GetApplianceBleConnectivityUseCase;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceOtherCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.appliance.GetApplianceShutDownBehaviorUseCase;
import com.syrerex.appliance.GetApplianceSkuUseCase;
import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase;
import com.syrerex.appliance.GetHardwareErrorsUseCase;
import com.syrerex.appliance.GetWebSocketConnectionStateUseCase;
import com.syrerex.appliance.LocalApplianceConfig;
import com.syrerex.appliance.SetApplianceTemperatureUnitAction;
import com.syrerex.appliance.ShouldSupportEmeaInsertTypeUseCase;
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication;
import com.syrerex.appliance.communication.interfaces.OtaInfoApi;
import com.syrerex.appliance.ota.GetOtaStatusUseCase;
import com.syrerex.appliance.ota.IsApplianceUpdateRequiredUseCase;
import com.syrerex.appliance.ota.StartOtaAction;
import com.syrerex.bugreport.InstabugErrorReporter;
import com.syrerex.bugreport.StartInstabugReportUseCase;
import com.syrerex.common.donenessGuide.DonenessGuideViewModel;
import com.syrerex.common.donenessGuide.DonenessGuideViewModel_HiltModules;
import com.syrerex.common.donenessGuide.DonenessGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.common.donenessGuide.DonenessGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.common.guidance.GuidanceCardsUseCase;
import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.common.pairing.ConnectProxyLinkedWirelessProbeUseCaseImpl;
import com.syrerex.common.pairing.ConnectToPortableAction;
import com.syrerex.common.pairing.CreateProxyLinkedWirelessProbeUseCase;
import com.syrerex.common.pairing.ForgetBleConnectionAction;
import com.syrerex.common.pairing.ScanForAppliancesUsageType;
import com.syrerex.common.pairing.ScanForAppliancesUseCase;
import com.syrerex.common.pairing.SetSiLabsACRUseCase;
import com.syrerex.common.pairing.di.CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory;
import com.syrerex.common.pairing.di.CommonPairingModule_Companion_BleScanner$pairing_releaseFactory;
import com.syrerex.companion.AlgoliaClientInitializer;
import com.syrerex.companion.CompanionBuildProperties;
import com.syrerex.companion.GetApplianceControllerVersionUseCase;
import com.syrerex.companion.GetCompanionInfoUseCase;
import com.syrerex.companion.analytics.AnalyticsPayloadWorker;
import com.syrerex.companion.analytics.ProductRegisteredAnalyticsUseCase;
import com.syrerex.companion.app.bugreport.InitializeInstabug;
import com.syrerex.companion.app.di.InitializeFirebase;
import com.syrerex.companion.app.di.InitializeLokalise;
import com.syrerex.companion.app.di.MainModule_Companion_AppReviewAppNameFactory;
import com.syrerex.companion.app.di.MainModule_Companion_ApplicationInitializersFactory;
import com.syrerex.companion.app.di.MainModule_Companion_ScanForAppliancesUsageTypeFactory;
import com.syrerex.companion.app.di.MainModule_Companion_SdkUsageTypeFactory;
import com.syrerex.companion.app.di.WeberReleaseModule_Companion_InstabugConfigFactory;
import com.syrerex.companion.app.services.ApplianceService;
import com.syrerex.companion.app.services.ApplianceService_MembersInjector;
import com.syrerex.companion.app.services.CompanionOtaService;
import com.syrerex.companion.app.services.CompanionOtaService_MembersInjector;
import com.syrerex.companion.app.services.fcm.FcmService;
import com.syrerex.companion.app.services.fcm.FcmService_MembersInjector;
import com.syrerex.companion.app.ui.CompanionUpdateViewModel;
import com.syrerex.companion.app.ui.CompanionUpdateViewModel_HiltModules;
import com.syrerex.companion.app.ui.CompanionUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.CompanionUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.MainActivity;
import com.syrerex.companion.app.ui.MainActivity_MembersInjector;
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel;
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel_HiltModules;
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.pairing.PairToApplianceViewModel;
import com.syrerex.companion.app.ui.appliances.pairing.PairToApplianceViewModel_HiltModules;
import com.syrerex.companion.app.ui.appliances.pairing.PairToApplianceViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.pairing.PairToApplianceViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel;
import com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel_HiltModules;
import com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.probes.LinkApplianceToProbesViewModel;
import com.syrerex.companion.app.ui.appliances.probes.LinkApplianceToProbesViewModel_HiltModules;
import com.syrerex.companion.app.ui.appliances.probes.LinkApplianceToProbesViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.probes.LinkApplianceToProbesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.probes.LinkProbeToAppliancesViewModel;
import com.syrerex.companion.app.ui.appliances.probes.LinkProbeToAppliancesViewModel_HiltModules;
import com.syrerex.companion.app.ui.appliances.probes.LinkProbeToAppliancesViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.probes.LinkProbeToAppliancesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel;
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel_HiltModules;
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesViewModel;
import com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesViewModel_HiltModules;
import com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.appliances.tiles.ApplianceTilesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.OnboardingVideoViewModel;
import com.syrerex.companion.app.ui.onboarding.OnboardingVideoViewModel_HiltModules;
import com.syrerex.companion.app.ui.onboarding.OnboardingVideoViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.OnboardingVideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel;
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel_HiltModules;
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.PermissionRequestHistoryViewModel;
import com.syrerex.companion.app.ui.onboarding.PermissionRequestHistoryViewModel_HiltModules;
import com.syrerex.companion.app.ui.onboarding.PermissionRequestHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.PermissionRequestHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.SetAcrViewModel;
import com.syrerex.companion.app.ui.onboarding.SetAcrViewModel_HiltModules;
import com.syrerex.companion.app.ui.onboarding.SetAcrViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.onboarding.SetAcrViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.ota.UpdateViewModel;
import com.syrerex.companion.app.ui.ota.UpdateViewModel_HiltModules;
import com.syrerex.companion.app.ui.ota.UpdateViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.ota.UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.recipe.RecipeSearchViewModel;
import com.syrerex.companion.app.ui.recipe.RecipeSearchViewModel_HiltModules;
import com.syrerex.companion.app.ui.recipe.RecipeSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.recipe.RecipeSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.recipe.RecipeTabViewModel;
import com.syrerex.companion.app.ui.recipe.RecipeTabViewModel_HiltModules;
import com.syrerex.companion.app.ui.recipe.RecipeTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.recipe.RecipeTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.recipe.RecipeViewModel;
import com.syrerex.companion.app.ui.recipe.RecipeViewModel_HiltModules;
import com.syrerex.companion.app.ui.recipe.RecipeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.recipe.RecipeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.registration.EmailCaptureViewModel;
import com.syrerex.companion.app.ui.registration.EmailCaptureViewModel_HiltModules;
import com.syrerex.companion.app.ui.registration.EmailCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.registration.EmailCaptureViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.registration.ProductRegistrationViewModel;
import com.syrerex.companion.app.ui.registration.ProductRegistrationViewModel_HiltModules;
import com.syrerex.companion.app.ui.registration.ProductRegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.registration.ProductRegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.remoteDisplaySetup.RemoteDisplaySetupViewModel;
import com.syrerex.companion.app.ui.remoteDisplaySetup.RemoteDisplaySetupViewModel_HiltModules;
import com.syrerex.companion.app.ui.remoteDisplaySetup.RemoteDisplaySetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.remoteDisplaySetup.RemoteDisplaySetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.settings.AdaSupportViewModel;
import com.syrerex.companion.app.ui.settings.AdaSupportViewModel_HiltModules;
import com.syrerex.companion.app.ui.settings.AdaSupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.settings.AdaSupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.settings.AppSettingsViewModel;
import com.syrerex.companion.app.ui.settings.AppSettingsViewModel_HiltModules;
import com.syrerex.companion.app.ui.settings.AppSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.settings.AppSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.settings.FuelTankViewModel;
import com.syrerex.companion.app.ui.settings.FuelTankViewModel_HiltModules;
import com.syrerex.companion.app.ui.settings.FuelTankViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.settings.FuelTankViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.settings.SettingsViewModel;
import com.syrerex.companion.app.ui.settings.SettingsViewModel_HiltModules;
import com.syrerex.companion.app.ui.settings.SettingsViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.settings.SyncTimeAndTimeZoneViewModel;
import com.syrerex.companion.app.ui.settings.SyncTimeAndTimeZoneViewModel_HiltModules;
import com.syrerex.companion.app.ui.settings.SyncTimeAndTimeZoneViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.settings.SyncTimeAndTimeZoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountCreationViewModel;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountCreationViewModel_HiltModules;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountCreationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountCreationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountDetailsViewModel;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountDetailsViewModel_HiltModules;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdAccountDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdLoginViewModel;
import com.syrerex.companion.app.ui.weberid.WeberIdLoginViewModel_HiltModules;
import com.syrerex.companion.app.ui.weberid.WeberIdLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdReAuthenticatePromptViewModel;
import com.syrerex.companion.app.ui.weberid.WeberIdReAuthenticatePromptViewModel_HiltModules;
import com.syrerex.companion.app.ui.weberid.WeberIdReAuthenticatePromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdReAuthenticatePromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdSignupPromptViewModel;
import com.syrerex.companion.app.ui.weberid.WeberIdSignupPromptViewModel_HiltModules;
import com.syrerex.companion.app.ui.weberid.WeberIdSignupPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdSignupPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdTeaserViewModel;
import com.syrerex.companion.app.ui.weberid.WeberIdTeaserViewModel_HiltModules;
import com.syrerex.companion.app.ui.weberid.WeberIdTeaserViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.weberid.WeberIdTeaserViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.whatsnew.WhatsNewViewModel;
import com.syrerex.companion.app.ui.whatsnew.WhatsNewViewModel_HiltModules;
import com.syrerex.companion.app.ui.whatsnew.WhatsNewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.syrerex.companion.app.ui.whatsnew.WhatsNewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.app.ui.wifiSetup.WifiSetupViewModel;
import com.syrerex.companion.app.ui.wifiSetup.WifiSetupViewModel_HiltModules;
import com.syrerex.companion.app.ui.wifiSetup.WifiSetupViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.syrerex.companion.app.ui.wifiSetup.WifiSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.syrerex.companion.appliance.AreAppliancesReportingActivityUseCase;
import com.syrerex.companion.appliance.GetApplianceDeviceStateUseCase;
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase;
import com.syrerex.companion.appliance.GetApplianceHardwareVersionUseCase;
import com.syrerex.companion.appliance.GetApplianceProbeCountUseCase;
import com.syrerex.companion.appliance.GetApplianceSensorsUseCase;
import com.syrerex.companion.appliance.GetAppliancesSupportingWirelessProbesUseCase;
import com.syrerex.companion.appliance.GetAppliancesWithLinkedProbesUseCase;
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.syrerex.companion.appliance.GetLinkedProbesForApplianceUseCase;
import com.syrerex.companion.appliance.GetPairedProbesUseCase;
import com.syrerex.companion.appliance.GetPairingRequiredUseCase;
import com.syrerex.companion.appliance.GetProbeSupportedTemperatures;
import com.syrerex.companion.appliance.IsGlobalTankScaleSupportedUseCase;
import com.syrerex.companion.appliance.PastTemperatureInitializer;
import com.syrerex.companion.appliance.SetApplianceCustomNameAction;
import com.syrerex.companion.appliance.SetApplianceDisplayOptionsUseCase;
import com.syrerex.companion.appliance.SetGlobalTankWeights;
import com.syrerex.companion.appliance.TrackApplianceLastSeen;
import com.syrerex.companion.appliance.TrackPendingOnboardingActions;
import com.syrerex.companion.appliance.chart.SaveCsvFileUseCase;
import com.syrerex.companion.appliance.communication.di.CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory;
import com.syrerex.companion.appliance.communication.impl.CompanionApplianceCommunication;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.companion.appliance.cook.ReloadActiveSessionHistoryUseCase;
import com.syrerex.companion.appliance.ota.GetRequiredOtaAlertUseCase;
import com.syrerex.companion.appliance.ota.OtaCompletedUseCase;
import com.syrerex.companion.appliance.ota.RestartGrillAction;
import com.syrerex.companion.appliance.ota.StartOtaOnAppLaunch;
import com.syrerex.companion.appliance.ota.TrackAllAppliancesOtaUseCase;
import com.syrerex.companion.appliance.primitives.SetTemperatureRangeAction;
import com.syrerex.companion.appliance.primitives.ShutDownGrillAction;
import com.syrerex.companion.appliance.primitives.ToggleKnobLightsAction;
import com.syrerex.companion.appliance.scan.UnPairWithApplianceUseCase;
import com.syrerex.companion.appliance.wifi.ClearNetworkCredentialsAction;
import com.syrerex.companion.appliance.wifi.GetApplianceWifiMacAddressAction;
import com.syrerex.companion.appliance.wifi.GetNetworkCredentialsUseCase;
import com.syrerex.companion.appliance.wifi.GetWifiScanResultsAction;
import com.syrerex.companion.appliance.wifi.ShareWifiCredentialsAction;
import com.syrerex.companion.appreview.AppReviewRepository;
import com.syrerex.companion.appreview.CompanionSubmitCookSessionForAppReviewUseCase;
import com.syrerex.companion.appreview.SdkAppReviewRepositoryProvider;
import com.syrerex.companion.appreview.SdkAppReviewRepositoryProviderImpl;
import com.syrerex.companion.di.ClockModule_Companion_ClockFactory;
import com.syrerex.companion.di.DomainModule_Companion_ApplianceManagerFactory;
import com.syrerex.companion.di.DomainModule_Companion_ApplianceManagerLazyFactory;
import com.syrerex.companion.di.DomainModule_Companion_Cipher$domain_releaseFactory;
import com.syrerex.companion.di.DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory;
import com.syrerex.companion.di.DomainModule_Companion_FcmManagerFactory;
import com.syrerex.companion.di.DomainModule_Companion_ResourcesFactory;
import com.syrerex.companion.di.SubscriptionModule;
import com.syrerex.companion.di.SubscriptionModule_SubscriptionRepositoryFactory;
import com.syrerex.companion.notifications.HandlePushNotificationUseCase;
import com.syrerex.companion.notifications.InitializePushTokenRegistration;
import com.syrerex.companion.notifications.PushTokenRepository;
import com.syrerex.companion.notifications.RegisterPushTokenUseCase;
import com.syrerex.companion.notifications.TrackApplianceNotifications;
import com.syrerex.companion.notifications.fcm.FcmTokenRepository;
import com.syrerex.companion.nux.CompanionNuxRepository;
import com.syrerex.companion.nux.CompanionNuxRepositoryImpl;
import com.syrerex.companion.nux.NextCompanionNuxProgressForPortablesUseCase;
import com.syrerex.companion.nux.NextCompanionNuxProgressUseCase;
import com.syrerex.companion.pairing.ble.PairToApplianceUseCase;
import com.syrerex.companion.pairing.ble.PairToPortableUseCase;
import com.syrerex.companion.pairing.ble.RemoveExistingPairingUseCase;
import com.syrerex.companion.pairing.ble.actions.ConnectToApplianceAction;
import com.syrerex.companion.pairing.ble.actions.CreateFakePairingAction;
import com.syrerex.companion.pairing.ble.actions.ExchangeKeysAction;
import com.syrerex.companion.pairing.ble.actions.ExchangeKeysForSiLabsAction;
import com.syrerex.companion.pairing.ble.scanning.GetBluetoothStateAction;
import com.syrerex.companion.recipe.GetDefaultSelectedPairedApplianceUseCase;
import com.syrerex.companion.recipe.GetPairedAppliancesForRecipeDimensionSelection;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.companion.repositories.CompanionTemperatureUnitRepository;
import com.syrerex.companion.rest.FetchSkuFromSerialUseCase;
import com.syrerex.companion.rest.IsProductRegistrationVisibleUseCase;
import com.syrerex.companion.rest.ProductRegistrationInitializer;
import com.syrerex.companion.rest.ProductRegistrationServiceModule;
import com.syrerex.companion.rest.ProductRegistrationServiceModule_ProductRegistrationServiceFactory;
import com.syrerex.companion.rest.RegisterProductUseCase;
import com.syrerex.companion.weberid.usecase.SetWeberIdSignupPromptShouldBeShown;
import com.syrerex.companion.weberid.usecase.ShouldShowWeberIdSignupPrompt;
import com.syrerex.companion.weberid.usecase.ShouldShowWeberIdSignupPromptUseCase;
import com.syrerex.companion.whatsnew.GetWhatsNewItemsUseCase;
import com.syrerex.companion.whatsnew.SetWhatsNewScreenShouldBeShown;
import com.syrerex.companion.whatsnew.ShouldShowWhatsNewScreen;
import com.syrerex.config.FeatureFlagReceiver;
import com.syrerex.config.FeatureFlagStorage;
import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.config.SdkUsageType;
import com.syrerex.connectivity.AndroidBleStateProvider;
import com.syrerex.connectivity.AndroidNetworkStateProvider;
import com.syrerex.connectivity.NetworkSignalStrengthRepository;
import com.syrerex.connectivity.NetworkTypeRepository;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.cook.GetActiveGrillModeUseCase;
import com.syrerex.cook.GetApplianceCookStatusUseCase;
import com.syrerex.cook.GetApplianceStatusUseCase;
import com.syrerex.cook.GetBurnerStatusUseCase;
import com.syrerex.cook.GetCookCavityInfoUseCase;
import com.syrerex.cook.GetCookModeUseCase;
import com.syrerex.cook.GetCookTargetsInfoUseCase;
import com.syrerex.cook.GetCookTargetsUseCase;
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;
import com.syrerex.cook.GetSimpleIntensityUseCase;
import com.syrerex.cook.GetStopCookingCountdownUseCase;
import com.syrerex.cookengine.CookEngineSnapshotUseCase;
import com.syrerex.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.syrerex.cookhistory.LogSessionSnapshotsUseCase;
import com.syrerex.db.ApplianceMetadataDao;
import com.syrerex.db.CommonAppSettingsDao;
import com.syrerex.db.DatabaseModule;
import com.syrerex.db.DatabaseModule_ProvideApplianceMetadataDaoFactory;
import com.syrerex.db.DatabaseModule_ProvidePendingPairingActionsDaoFactory;
import com.syrerex.db.DatabaseModule_ProvideRecipeDatabaseFactory;
import com.syrerex.db.DatabaseModule_ProvideRecipeSessionDaoFactory;
import com.syrerex.db.DatabaseModule_ProvideSavedRecipeDaoFactory;
import com.syrerex.db.PendingOnboardingActionsDao;
import com.syrerex.db.RecipeDatabase;
import com.syrerex.db.RecipeSessionDao;
import com.syrerex.db.SavedRecipeDao;
import com.syrerex.di.CommonReleaseModule_Companion_CurlInterceptorFactory;
import com.syrerex.di.HttpModule_Companion_HttpLogInterceptorFactory;
import com.syrerex.di.HttpModule_Companion_JsonConverterFactory;
import com.syrerex.di.HttpModule_Companion_LoggingInterceptorsFactory;
import com.syrerex.di.HttpModule_Companion_ProvideRetrofitFactory;
import com.syrerex.di.HttpModule_Companion_ProvideWeberApiServiceFactory;
import com.syrerex.di.HttpModule_Companion_WeberIdOkHttpClientFactory;
import com.syrerex.di.JsonModule_Companion_JsonFactory;
import com.syrerex.di.OkHttpLogInterceptors;
import com.syrerex.di.ReleaseOnBoardingPrefs;
import com.syrerex.di.ReleaseTweakCookStep;
import com.syrerex.di.SdkConfigModule;
import com.syrerex.di.SdkConfigModule_SdkConfigResolver$domain_releaseFactory;
import com.syrerex.directus.ApolloClientProvider;
import com.syrerex.directus.ApolloClientProviderModule_Companion_ApolloClientProviderFactory;
import com.syrerex.directus.DefaultDirectusQueryTypeRepository;
import com.syrerex.directus.DirectusClientInitializer;
import com.syrerex.directus.DirectusJwtRepository;
import com.syrerex.directus.DirectusJwtTokenServiceModule;
import com.syrerex.directus.DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory;
import com.syrerex.directus.DirectusQueryTypeRepository;
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase;
import com.syrerex.linking.LinkWirelessProbeUseCase;
import com.syrerex.locale.CountryIsoRepository;
import com.syrerex.locale.DefaultCountryIsoRepository;
import com.syrerex.locale.DefaultSystemLocaleRepository;
import com.syrerex.locale.LocaleForRegistrationRepository;
import com.syrerex.locale.SystemLocaleRepository;
import com.syrerex.logging.AppLaunchCountRepository;
import com.syrerex.logging.InMemoryLogSequenceRepository;
import com.syrerex.logging.LogLevelOverrideRepository;
import com.syrerex.logging.LogSequenceRepository;
import com.syrerex.logging.RemoteLogLevelOverrideRepository;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.newsletter.EmailSignupService;
import com.syrerex.newsletter.OptInNewsletterUseCase;
import com.syrerex.nux.OnBoardingPrefs;
import com.syrerex.pairing.ApplianceTimeZoneIdUseCase;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.pairing.GetAppliancePairingAction;
import com.syrerex.pairing.GetAppliancePairingBySerialNumber;
import com.syrerex.pairing.GetApplianceRepositoryBySerialNumber;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.permissions.IsPermissionGrantedUseCase;
import com.syrerex.primitives.ProbeTargetTemperatureAction;
import com.syrerex.primitives.SetCookModeAction;
import com.syrerex.primitives.SetTimerAction;
import com.syrerex.primitives.StopCookSessionUseCase;
import com.syrerex.recipe.CompleteCookSessionAction;
import com.syrerex.recipe.CreateRecipeSessionFromCookStatusUseCase;
import com.syrerex.recipe.GetContentPlatformsUseCase;
import com.syrerex.recipe.GetRecipesInCategoryUseCase;
import com.syrerex.recipe.RemoveExpiredRecipeSessionsUseCase;
import com.syrerex.recipe.RemoveRecipeSessionFromCookStatusUseCase;
import com.syrerex.recipe.StartCookSessionUseCase;
import com.syrerex.recipe.TrackCookStatus;
import com.syrerex.recipe.TweakCookStep;
import com.syrerex.recipe.UserConfirmationUseCase;
import com.syrerex.recipe.repository.LanguageRepository;
import com.syrerex.recipe.repository.LanguageRepositoryImpl;
import com.syrerex.recipe.repository.LanguageRepositoryModule_Companion_DispatcherFactory;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.recipe.repository.RecipeRepositoryImpl;
import com.syrerex.recipe.search.RecipeSearchRepository;
import com.syrerex.recipe.search.RecipeSearchRepositoryImpl;
import com.syrerex.rest.AuthTokenRepository;
import com.syrerex.sdk.cloud.AppClientRepositoryImpl;
import com.syrerex.sdk.cloud.ApplianceManager;
import com.syrerex.sdk.cloud.InitializeSdk;
import com.syrerex.sdk.cloud.SdkModule_Companion_ApplianceDetailsRepositoryFactory;
import com.syrerex.sdk.cloud.SdkModule_Companion_AuthOkHttpClientFactory;
import com.syrerex.sdk.cloud.SdkModule_Companion_AuthTokenRepositoryFactory;
import com.syrerex.sdk.cloud.SdkModule_Companion_SendAnalyticsUseCaseFactory;
import com.syrerex.sdk.cloud.SdkModule_Companion_WebSocketConnectionRepositoryFactory;
import com.syrerex.sdk.cloud.subscription.SubscriptionRepository;
import com.syrerex.settings.CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory;
import com.syrerex.settings.CommonAppSettingsRepository;
import com.syrerex.settings.CommonAppSettingsRepositoryImpl;
import com.syrerex.settings.GetIsAdaSupportedUseCase;
import com.syrerex.settings.SetApplianceSystemTimeAndZoneUseCase;
import com.syrerex.usecase.IsGoldenDollarUseCase;
import com.syrerex.usecase.IsSiLabsServiceKitAppliance;
import com.syrerex.usecase.IsUnconfiguredGoldenDollar;
import com.syrerex.util.AndroidAppVersionRepository;
import com.syrerex.util.AndroidRealtimeClock;
import com.syrerex.util.AppClientRepository;
import com.syrerex.util.AppNotificationHelper;
import com.syrerex.util.AppReviewSharedPreferences;
import com.syrerex.util.AppSession;
import com.syrerex.util.AppSessionModule_Companion_AppSessionFactory;
import com.syrerex.util.AppVersionRepository;
import com.syrerex.util.AppVisibilityRepository;
import com.syrerex.util.AppVisibilityRepositoryImpl;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.ApplianceMetadataRepository;
import com.syrerex.util.ApplianceMetadataRepositoryImpl;
import com.syrerex.util.ApplicationInitializer;
import com.syrerex.util.CommonCoroutineScopeModule;
import com.syrerex.util.CommonCoroutineScopeModule_CommonCoroutineScopeFactory;
import com.syrerex.util.DefaultDispatcherProvider;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.JuneSharedPreferences;
import com.syrerex.util.LastOtaCheckRepository;
import com.syrerex.util.PendingOnboardingActionsRepository;
import com.syrerex.util.PendingOnboardingActionsRepositoryImpl;
import com.syrerex.util.PermissionRequestHistory;
import com.syrerex.util.RealtimeClock;
import com.syrerex.util.SdkInitializationRepository;
import com.syrerex.util.TemperatureUnitRepository;
import com.syrerex.version.GetMinimumApplianceSoftwareVersionAction;
import com.syrerex.weberid.DefaultWeberIdConfigRepository;
import com.syrerex.weberid.ReleaseWeberIdEnvironmentRepository;
import com.syrerex.weberid.TokenManager;
import com.syrerex.weberid.WeberIdAccountDetailsRepository;
import com.syrerex.weberid.WeberIdConfigRepository;
import com.syrerex.weberid.WeberIdEnvironmentRepository;
import com.syrerex.weberid.WeberIdRepository;
import com.syrerex.weberid.rest.WeberApiService;
import com.syrerex.weberid.usecase.CreateAccountWeberIdUseCase;
import com.syrerex.weberid.usecase.GetWeberIdIsLoggedInUseCase;
import com.syrerex.weberid.usecase.LoginToWeberIdUseCase;
import com.syrerex.weberid.usecase.LogoutWeberIdUseCase;
import com.syrerex.weberid.usecase.RefreshWeberIdSessionUseCase;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import java.time.Clock;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Converter;
import retrofit2.Retrofit;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Lazy;
import kotlinx.serialization.json.Json;

/**
 * Holds no state of its own. The private constructor leaves builder() as the only way in. Because
 * all component classes are nested here, each can read the others' package-private provider fields
 * directly, as ViewModelCImpl does with singletonCImpl.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new Builder with all seven module fields null, so a caller must still call
   * applicationContextModule() before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules needed by one SingletonCImpl. Only the application context module can be
   * set from outside. The other six are created by build() when their fields are null.
   */
  public static final class Builder {
    /**
     * The only module a caller supplies. It stays null until applicationContextModule() runs, and
     * build() fails through Preconditions.checkBuilderRequirement if it is still null then.
     */
    private dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

    /**
     * No setter in Builder writes this field or the five module fields after it, so each is null
     * until build() runs. build() then stores a new default instance here. A second build() on the
     * same Builder finds these fields already filled and hands the same module objects to its new
     * SingletonCImpl.
     */
    private CommonCoroutineScopeModule commonCoroutineScopeModule;

    private DatabaseModule databaseModule;

    private DirectusJwtTokenServiceModule directusJwtTokenServiceModule;

    private ProductRegistrationServiceModule productRegistrationServiceModule;

    private SdkConfigModule sdkConfigModule;

    private SubscriptionModule subscriptionModule;

    /**
     * Private, so instances come only from DaggerApp_HiltComponents_SingletonC.builder().
     */
    private Builder() {
    }

    /**
     * Unlike the other six modules, this one gets no default in build(). The value goes through
     * Preconditions.checkNotNull before it is stored.
     */
    public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Every call returns a new SingletonCImpl with its own set of providers, so two builds never
     * share objects. The application module is handed to Preconditions.checkBuilderRequirement together with its class before
     * anything else is created.
     */
    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      // Each null check below creates its module only while the field is empty. After the first
      // build() every check finds the instance stored then and skips creation.
      if (commonCoroutineScopeModule == null) {
        this.commonCoroutineScopeModule = new CommonCoroutineScopeModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (directusJwtTokenServiceModule == null) {
        this.directusJwtTokenServiceModule = new DirectusJwtTokenServiceModule();
      }
      if (productRegistrationServiceModule == null) {
        this.productRegistrationServiceModule = new ProductRegistrationServiceModule();
      }
      if (sdkConfigModule == null) {
        this.sdkConfigModule = new SdkConfigModule();
      }
      if (subscriptionModule == null) {
        this.subscriptionModule = new SubscriptionModule();
      }
      // The seven modules are passed by position to SingletonCImpl, which keeps them in final
      // fields and runs all four initialize methods before returning. No bound object is built yet
      // when this call returns.
      return new SingletonCImpl(applicationModule, commonCoroutineScopeModule, databaseModule, directusJwtTokenServiceModule, productRegistrationServiceModule, sdkConfigModule, subscriptionModule);
    }
  }

  /**
   * Builds one activity-retained component. The holder stored by savedStateHandleHolder() is handed to Preconditions.checkBuilderRequirement
   * in build(), so savedStateHandleHolder() is expected to have run first.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    /**
     * The parent component that every ActivityRetainedCImpl from this builder receives. It is also
     * passed on to each ActivityCBuilder and ViewModelCBuilder those components create.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Null until savedStateHandleHolder() runs. ActivityRetainedCImpl's constructor passes it to
     * initialize(), which does not store it in a field.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
      // Each build() makes a separate ActivityRetainedCImpl with its own DoubleCheck-wrapped
      // lifecycle provider. Two builds therefore yield two different lifecycle objects.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builds an ActivityCImpl tied to the given singleton and retained components. The activity
   * passed to activity() goes to the constructor, which does not keep it.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    /**
     * Shared by every ActivityCImpl this builder creates. Its provider fields supply
     * MainActivity's injected members.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Passed on so the ActivityCImpl can create ViewModelCBuilder instances under the same
     * retained component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity() runs. build() hands it to Preconditions.checkBuilderRequirement and
     * then to ActivityCImpl's constructor, which drops it.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a ViewModelCImpl. build() hands both the SavedStateHandle from savedStateHandle() and the dagger.hilt.android.ViewModelLifecycle
   * holder from viewModelLifecycle() to Preconditions.checkBuilderRequirement, so both setters are expected to have been called.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    /**
     * Source of every shared object the resulting ViewModelCImpl hands to view models, through
     * fields such as localeHelperProvider and recipeRepositoryImplProvider.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Stored in each ViewModelCImpl and in each of its SwitchingProvider instances, next to
     * singletonCImpl.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until savedStateHandle() runs. ViewModelCImpl's constructor passes it to initialize and
     * initialize2, and neither keeps it in a field.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Null until viewModelLifecycle() runs. Like the saved-state handle, it reaches the initialize
     * methods only as a parameter.
     */
    private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
      // A new ViewModelCImpl per build(). The SingleCheck-cached assisted factories for ids 24–32
      // are therefore cached once per view-model component, not once for the whole app.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Stores the singleton, retained and activity components, which are the same three references
   * ViewCImpl's constructor takes before its View argument.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Stores the three parents a FragmentCImpl is made from. FragmentCImpl's constructor also takes
   * the Fragment, and it does not keep it.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Adds the fragment component to the three parents, matching the four component references
   * ViewWithFragmentCImpl's constructor expects along with a View.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Builds a ServiceCImpl straight from the singleton component and one Service. Unlike the
   * activity path, no retained or activity component lies between them.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    /**
     * Every ServiceCImpl built here reads its injected values through this reference.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Null until service() runs. build() passes it to Preconditions.checkBuilderRequirement and
     * then to ServiceCImpl, whose constructor does not store it.
     */
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Keeps references to all four enclosing components and declares no bindings or inject methods
   * of its own. The View given to the constructor is not stored.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * The innermost parent. With it, this component holds one reference to each level above it:
     * singleton, retained, activity and fragment.
     */
    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Keeps the singleton, retained and activity components. The Fragment argument is dropped after
   * construction, so nothing in this class can reach that fragment later.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Same shape as ViewWithFragmentCImpl without the fragment parent. The View argument is not
   * stored either.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Activity-level component. It injects MainActivity and hands out both the view-model key map
   * and new ViewModelCBuilder instances. Every object it supplies comes from singletonCImpl's
   * providers or is constructed on the spot. The Activity passed to the constructor is not kept.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Sets five MainActivity members through MainActivity_MembersInjector and returns the same
     * instance. The app visibility repository, app review repository and analytics sender are
     * DoubleCheck-cached singletons. analyticsPayloadWorker() builds a new worker and the app
     * review name comes from a direct factory call each time, so two MainActivity instances share
     * the three singletons but not the worker.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAppVisibilityRepository(instance, (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryImplProvider.get());
      MainActivity_MembersInjector.injectAppReviewRepository(instance, (AppReviewRepository) singletonCImpl.appReviewRepositoryProvider.get());
      MainActivity_MembersInjector.injectAnalyticsPayloadWorker(instance, analyticsPayloadWorker());
      MainActivity_MembersInjector.injectAppReviewAppName(instance, MainModule_Companion_AppReviewAppNameFactory.appReviewAppName());
      MainActivity_MembersInjector.injectSendAnalyticsUseCase(instance, (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get());
      return instance;
    }

    /**
     * getViewModelKeys() rebuilds its 33-entry map on each call, so every call here pays that cost
     * as well as creating another ViewModelCBuilder.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the 33-key map from getViewModelKeys() with a new ViewModelCBuilder. Every call creates another
      // builder.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map getViewModelKeys() {
      // One key per view model class, listed in class-name order. It must cover the 24 entries in
      // ViewModelCImpl.getHiltViewModelMap() and the 9 assisted factories in ViewModelCImpl.getHiltViewModelAssistedMap(): 24 + 9 = 33. The 33
      // passed to builderWithExpectedSize equals the number of chained entries; keep both in step when a view model
      // is added or removed.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(33)
          .put(AdaSupportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, AdaSupportViewModel_HiltModules.KeyModule.provide())
          .put(AppSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, AppSettingsViewModel_HiltModules.KeyModule.provide())
          .put(ApplianceTilesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, ApplianceTilesViewModel_HiltModules.KeyModule.provide())
          .put(AppliancesRepairViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, AppliancesRepairViewModel_HiltModules.KeyModule.provide())
          .put(CompanionUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, CompanionUpdateViewModel_HiltModules.KeyModule.provide())
          .put(DonenessGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, DonenessGuideViewModel_HiltModules.KeyModule.provide())
          .put(EmailCaptureViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, EmailCaptureViewModel_HiltModules.KeyModule.provide())
          .put(FuelTankViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, FuelTankViewModel_HiltModules.KeyModule.provide())
          .put(GrillModeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, GrillModeViewModel_HiltModules.KeyModule.provide())
          .put(LinkApplianceToProbesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, LinkApplianceToProbesViewModel_HiltModules.KeyModule.provide())
          .put(LinkProbeToAppliancesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, LinkProbeToAppliancesViewModel_HiltModules.KeyModule.provide())
          .put(OnboardingVideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, OnboardingVideoViewModel_HiltModules.KeyModule.provide())
          .put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, OnboardingViewModel_HiltModules.KeyModule.provide())
          .put(PairToApplianceViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, PairToApplianceViewModel_HiltModules.KeyModule.provide())
          .put(PermissionRequestHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, PermissionRequestHistoryViewModel_HiltModules.KeyModule.provide())
          .put(ProductRegistrationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, ProductRegistrationViewModel_HiltModules.KeyModule.provide())
          .put(RecipeSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.key, RecipeSearchViewModel_HiltModules.KeyModule.provide())
          .put(RecipeTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey.key, RecipeTabViewModel_HiltModules.KeyModule.provide())
          .put(RecipeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.key, RecipeViewModel_HiltModules.KeyModule.provide())
          .put(RemoteDisplaySetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, RemoteDisplaySetupViewModel_HiltModules.KeyModule.provide())
          .put(ScanForAppliancesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, ScanForAppliancesViewModel_HiltModules.KeyModule.provide())
          .put(SetAcrViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, SetAcrViewModel_HiltModules.KeyModule.provide())
          .put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, SettingsViewModel_HiltModules.KeyModule.provide())
          .put(SyncTimeAndTimeZoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey.className, SyncTimeAndTimeZoneViewModel_HiltModules.KeyModule.provide())
          .put(UpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.key, UpdateViewModel_HiltModules.KeyModule.provide())
          .put(WeberIdAccountCreationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelKey, WeberIdAccountCreationViewModel_HiltModules.KeyModule.provide())
          .put(WeberIdAccountDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelKey, WeberIdAccountDetailsViewModel_HiltModules.KeyModule.provide())
          .put(WeberIdLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelKey, WeberIdLoginViewModel_HiltModules.KeyModule.provide())
          .put(WeberIdReAuthenticatePromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelKey, WeberIdReAuthenticatePromptViewModel_HiltModules.KeyModule.provide())
          .put(WeberIdSignupPromptViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelKey, WeberIdSignupPromptViewModel_HiltModules.KeyModule.provide())
          .put(WeberIdTeaserViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelKey, WeberIdTeaserViewModel_HiltModules.KeyModule.provide())
          .put(WhatsNewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, WhatsNewViewModel_HiltModules.KeyModule.provide())
          .put(WifiSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.viewModelClassName, WifiSetupViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * The public inject entry point. It forwards to injectMainActivity2 and ignores the instance
     * returned.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Separate from the builder inside getHiltInternalFactoryFactory(). Each call yields a builder
     * that will create its own ViewModelCImpl with new SingleCheck caches.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns another new ViewModelCBuilder, separate from the one created inside getHiltInternalFactoryFactory().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Builds a new worker per call. androidNetworkStateProvider.get() is passed twice, cast once
     * to NetworkSignalStrengthRepository and once to NetworkTypeRepository, so both parameters
     * receive the same cached AndroidNetworkStateProvider. weberIdRepository() and
     * analyticsApplianceRepository() build new repositories on each call. The coroutine scope,
     * dispatcher, BLE state provider and preferences are shared singletons.
     */
    AnalyticsPayloadWorker analyticsPayloadWorker() {
      return new AnalyticsPayloadWorker((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (NetworkSignalStrengthRepository) singletonCImpl.androidNetworkStateProvider.get(), (NetworkTypeRepository) singletonCImpl.androidNetworkStateProvider.get(), (AndroidBleStateProvider) singletonCImpl.androidBleStateProvider.get(), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get(), singletonCImpl.weberIdRepository(), new GetApplianceCapabilitiesUseCase(), new GetPairedApplianceListUseCase(), singletonCImpl.analyticsApplianceRepository());
    }
  }

  /**
   * One instance per ViewModelCBuilder.build(). Its 33 provider fields line up with ids 0–32 of
   * the nested SwitchingProvider. Ids 0–23 are bare providers that build a new view model on every
   * get(). Ids 24–32 are SingleCheck-wrapped providers of assisted factories. The helper methods
   * below build use cases fresh on every call and take shared repositories from singletonCImpl.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    /**
     * This field and the 23 after it hold bare SwitchingProvider instances for ids 0–23, in the
     * same order as the switch cases. Because nothing caches them, two get() calls on one field
     * produce two separate view models.
     */
    Provider adaSupportViewModelProvider;

    Provider appSettingsViewModelProvider;

    Provider applianceTilesViewModelProvider;

    Provider appliancesRepairViewModelProvider;

    Provider companionUpdateViewModelProvider;

    Provider donenessGuideViewModelProvider;

    Provider emailCaptureViewModelProvider;

    Provider onboardingViewModelProvider;

    Provider pairToApplianceViewModelProvider;

    Provider permissionRequestHistoryViewModelProvider;

    Provider productRegistrationViewModelProvider;

    Provider recipeSearchViewModelProvider;

    Provider recipeTabViewModelProvider;

    Provider recipeViewModelProvider;

    Provider remoteDisplaySetupViewModelProvider;

    Provider scanForAppliancesViewModelProvider;

    Provider setAcrViewModelProvider;

    Provider weberIdAccountCreationViewModelProvider;

    Provider weberIdAccountDetailsViewModelProvider;

    Provider weberIdLoginViewModelProvider;

    Provider weberIdReAuthenticatePromptViewModelProvider;

    Provider weberIdSignupPromptViewModelProvider;

    Provider weberIdTeaserViewModelProvider;

    Provider whatsNewViewModelProvider;

    /**
     * This field and the eight after it hold ids 24–32, each wrapped in SingleCheck. The first
     * get() creates the anonymous factory, and later calls return that same factory object for the
     * life of this ViewModelCImpl.
     */
    Provider fuelTankViewModelFactoryProvider;

    Provider grillModeViewModelFactoryProvider;

    Provider linkApplianceToProbesViewModelFactoryProvider;

    Provider linkProbeToAppliancesViewModelFactoryProvider;

    Provider onboardingVideoViewModelFactoryProvider;

    Provider settingsViewModelFactoryProvider;

    Provider syncTimeAndTimeZoneViewModelFactoryProvider;

    Provider updateViewModelFactoryProvider;

    Provider wifiSetupViewModelFactoryProvider;

    /**
     * Passed into each SwitchingProvider so factory code can call this component's helpers, for
     * example viewModelCImpl.companionSettingsRepository() in cases 1, 2 and 25.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Every case in the nested switch reaches app-wide objects through this reference, for example
     * the cached LocaleHelper in case 0.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Kept only to be passed to the nested SwitchingProvider instances. No case in the switch
     * reads it.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // Both halves must run before getHiltViewModelMap() or getHiltViewModelAssistedMap() is called. Those maps read every provider field,
      // and any field not yet assigned would still be null there.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Assigns ids 0–24. Neither parameter is read here. Assigning a field creates only the
     * provider, never a view model or factory, so this method does no dependency work.
     */
    private void initialize(SavedStateHandle savedStateHandleParam, dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      adaSupportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      appSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      applianceTilesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      appliancesRepairViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      companionUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      donenessGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      emailCaptureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      pairToApplianceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      permissionRequestHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      productRegistrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      recipeSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      recipeTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      recipeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      remoteDisplaySetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      scanForAppliancesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      setAcrViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      weberIdAccountCreationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      weberIdAccountDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      weberIdLoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      weberIdReAuthenticatePromptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      weberIdSignupPromptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      weberIdTeaserViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      whatsNewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      // From id 24 on, the SwitchingProvider is wrapped in SingleCheck.provider. These are the ids that return
      // anonymous Factory classes in cases 24–32.
      fuelTankViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24));
    }

    /**
     * Assigns the remaining wrapped factory providers, ids 25–32. Once it returns, all 33 provider
     * fields are set, each id exactly once.
     */
    private void initialize2(SavedStateHandle savedStateHandleParam, dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      grillModeViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25));
      linkApplianceToProbesViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26));
      linkProbeToAppliancesViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27));
      onboardingVideoViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28));
      settingsViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29));
      syncTimeAndTimeZoneViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30));
      updateViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31));
      wifiSetupViewModelFactoryProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32));
    }

    /**
     * Returns a new instance on every call. singletonCImpl.getDisplayableProbeSlotsUseCase() also
     * builds fresh GetCookTargetsUseCase, GetApplianceCapabilitiesUseCase and
     * GetApplianceRepositoryBySerialNumber objects underneath it.
     */
    GetLinkedProbesForApplianceUseCase getLinkedProbesForApplianceUseCase() {
      return new GetLinkedProbesForApplianceUseCase(singletonCImpl.getDisplayableProbeSlotsUseCase());
    }

    /**
     * Built fresh on each call, but the ApolloClientProvider (id 17) and dispatcher provider (id
     * 2) it receives are the app-wide cached instances. isCompanionUpdateRequiredUseCase() is its
     * caller here.
     */
    GetMinimumRequiredAppVersionUseCase getMinimumRequiredAppVersionUseCase() {
      return new GetMinimumRequiredAppVersionUseCase((ApolloClientProvider) singletonCImpl.apolloClientProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
    }

    /**
     * A new wrapper around the shared GetDisplayablePairedAppliancesUseCase (singleton id 12).
     * RecipeViewModel ends up with two such wrappers, one passed directly and one inside
     * getDefaultSelectedPairedApplianceUseCase().
     */
    GetPairedAppliancesForRecipeDimensionSelection getPairedAppliancesForRecipeDimensionSelection() {
      return new GetPairedAppliancesForRecipeDimensionSelection((GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * A new wrapper on each call over the same displayable-appliances singleton.
     * GrillModeViewModel, LinkApplianceToProbesViewModel and nextCompanionNuxProgressUseCase()
     * each get their own.
     */
    GetPairedProbesUseCase getPairedProbesUseCase() {
      return new GetPairedProbesUseCase((GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * Pairs the shared paired-appliance list (id 12) with the shared CompanionNuxRepositoryImpl
     * (id 76). AppliancesRepairViewModel (id 3) is its only caller here.
     */
    GetPairingRequiredUseCase getPairingRequiredUseCase() {
      return new GetPairingRequiredUseCase((GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get(), (CompanionNuxRepository) singletonCImpl.companionNuxRepositoryImplProvider.get());
    }

    /**
     * Takes a new CompanionSettingsRepository from companionSettingsRepository(), while the
     * temperature helper and displayable-appliances use case are cached singletons. Only
     * GrillModeViewModel's factory (id 25) calls it here.
     */
    GetProbeSupportedTemperatures getProbeSupportedTemperatures() {
      return new GetProbeSupportedTemperatures((TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), companionSettingsRepository(), new GetApplianceCapabilitiesUseCase(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * Calls getContentPlatformsUseCase() each time, so every instance has its own
     * GetContentPlatformsUseCase. The dispatcher, LocaleHelper and recipe repository it receives
     * are shared.
     */
    GetRecipesInCategoryUseCase getRecipesInCategoryUseCase() {
      return new GetRecipesInCategoryUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), getContentPlatformsUseCase(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get());
    }

    /**
     * The WebSocketConnectionRepository comes from singleton id 80 and is cached, so every
     * instance of this use case reads the same repository object.
     */
    GetWebSocketConnectionStateUseCase getWebSocketConnectionStateUseCase() {
      return new GetWebSocketConnectionStateUseCase((WebSocketConnectionRepository) singletonCImpl.webSocketConnectionRepositoryProvider.get());
    }

    /**
     * weberIdRepository() builds a new WeberIdRepository on each call. Its WeberApiService,
     * TokenManager and environment repository are cached singletons, so these separate
     * repositories share those underlying objects.
     */
    GetWeberIdIsLoggedInUseCase getWeberIdIsLoggedInUseCase() {
      return new GetWeberIdIsLoggedInUseCase(singletonCImpl.weberIdRepository());
    }

    /**
     * Needs only the application Context, which is resolved from the ApplicationContextModule held
     * by singletonCImpl.
     */
    GetWhatsNewItemsUseCase getWhatsNewItemsUseCase() {
      return new GetWhatsNewItemsUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule));
    }

    /**
     * New on every call. Only WifiSetupViewModel's factory (id 32) asks for it, once per create().
     */
    GetWifiScanResultsAction getWifiScanResultsAction() {
      return new GetWifiScanResultsAction((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), new GetApplianceOverallConnectivityUseCase());
    }

    /**
     * singletonCImpl.resources() calls DomainModule_Companion_ResourcesFactory with the
     * application context every time. The Clock is the one cached by id 51.
     */
    GuidanceCardsUseCase guidanceCardsUseCase() {
      return new GuidanceCardsUseCase(singletonCImpl.resources(), (Clock) singletonCImpl.clockProvider.get());
    }

    /**
     * The GetOtaStatusUseCase inside is created directly with no arguments. RecipeViewModel and
     * GrillModeViewModel each get their own.
     */
    IsApplianceUpdateRequiredUseCase isApplianceUpdateRequiredUseCase() {
      return new IsApplianceUpdateRequiredUseCase(new GetOtaStatusUseCase());
    }

    /**
     * The chain runs isCompanionUpdateRequiredUseCase() → getMinimumRequiredAppVersionUseCase() →
     * the cached ApolloClientProvider (id 17). Only CompanionUpdateViewModel (id 4) calls it here.
     */
    IsCompanionUpdateRequiredUseCase isCompanionUpdateRequiredUseCase() {
      return new IsCompanionUpdateRequiredUseCase(getMinimumRequiredAppVersionUseCase());
    }

    /**
     * A new checker per call, built on the application Context. nextCompanionNuxProgressUseCase()
     * and nextCompanionNuxProgressForPortablesUseCase() each take their own.
     */
    IsPermissionGrantedUseCase isPermissionGrantedUseCase() {
      return new IsPermissionGrantedUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule));
    }

    /**
     * singletonCImpl.registerProductUseCase() is its heaviest dependency. Each call builds a
     * RegisterProductUseCase along with a new AnalyticsApplianceRepository,
     * ProductRegisteredAnalyticsUseCase (with its own WeberIdRepository) and
     * LocaleForRegistrationRepository.
     */
    IsProductRegistrationVisibleUseCase isProductRegistrationVisibleUseCase() {
      return new IsProductRegistrationVisibleUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), singletonCImpl.registerProductUseCase());
    }

    /**
     * SdkModule_Companion_ApplianceDetailsRepositoryFactory is called directly, not through a
     * cached provider field. Each call therefore asks that factory for its repository again.
     */
    IsSiLabsServiceKitAppliance isSiLabsServiceKitAppliance() {
      return new IsSiLabsServiceKitAppliance(singletonCImpl.getApplianceSkuUseCase(), new GetApplianceCapabilitiesUseCase(), SdkModule_Companion_ApplianceDetailsRepositoryFactory.provideApplianceDetailsRepository());
    }

    /**
     * Uses the same direct appliance-details factory call as isSiLabsServiceKitAppliance(), with
     * no other dependencies.
     */
    IsUnconfiguredGoldenDollar isUnconfiguredGoldenDollar() {
      return new IsUnconfiguredGoldenDollar(SdkModule_Companion_ApplianceDetailsRepositoryFactory.provideApplianceDetailsRepository());
    }

    /**
     * createProbeTargetAnalyticsPayloadUseCase() and getCookTargetsUseCase() are built new for
     * every LinkWirelessProbeUseCase. The dispatcher and analytics sender are shared.
     */
    LinkWirelessProbeUseCase linkWirelessProbeUseCase() {
      return new LinkWirelessProbeUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), singletonCImpl.getCookTargetsUseCase(), createProbeTargetAnalyticsPayloadUseCase(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get());
    }

    /**
     * androidNetworkStateProvider is cast to ResourceStateProvider here. The same cached object
     * also serves as NetworkSignalStrengthRepository and NetworkTypeRepository in
     * analyticsPayloadWorker().
     */
    LoginToWeberIdUseCase loginToWeberIdUseCase() {
      return new LoginToWeberIdUseCase((ResourceStateProvider) singletonCImpl.androidNetworkStateProvider.get(), singletonCImpl.weberIdRepository(), (WeberIdAccountDetailsRepository) singletonCImpl.weberIdAccountDetailsRepositoryProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get());
    }

    /**
     * Shares the cached WeberIdAccountDetailsRepository (id 72) with loginToWeberIdUseCase() and
     * createAccountWeberIdUseCase(). All three reach the same account-details object, each with
     * its own new WeberIdRepository.
     */
    LogoutWeberIdUseCase logoutWeberIdUseCase() {
      return new LogoutWeberIdUseCase((WeberIdAccountDetailsRepository) singletonCImpl.weberIdAccountDetailsRepositoryProvider.get(), singletonCImpl.weberIdRepository());
    }

    /**
     * getAppliancesSupportingWirelessProbesUseCase(), getWeberIdIsLoggedInUseCase() and
     * isPermissionGrantedUseCase() are built new. The appliance-info, feature-switch and nux
     * repositories are shared singletons.
     */
    NextCompanionNuxProgressForPortablesUseCase nextCompanionNuxProgressForPortablesUseCase() {
      return new NextCompanionNuxProgressForPortablesUseCase((ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), getAppliancesSupportingWirelessProbesUseCase(), (CompanionNuxRepository) singletonCImpl.companionNuxRepositoryImplProvider.get(), getWeberIdIsLoggedInUseCase(), isPermissionGrantedUseCase());
    }

    /**
     * Takes 19 arguments, and several are themselves built on demand. Worked count of new
     * WeberIdRepository objects per call: one inside isProductRegistrationVisibleUseCase() via
     * registerProductUseCase() and productRegisteredAnalyticsUseCase(), one inside
     * getWeberIdIsLoggedInUseCase(), and one passed directly, which makes three.
     * OnboardingViewModel (id 7) and SetAcrViewModel (id 16) each get a separate graph.
     */
    NextCompanionNuxProgressUseCase nextCompanionNuxProgressUseCase() {
      return new NextCompanionNuxProgressUseCase((ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), (CompanionNuxRepository) singletonCImpl.companionNuxRepositoryImplProvider.get(), new GetApplianceOverallConnectivityUseCase(), new GetAppliancePairingAction(), (OnBoardingPrefs) singletonCImpl.releaseOnBoardingPrefsProvider.get(), isPermissionGrantedUseCase(), isProductRegistrationVisibleUseCase(), singletonCImpl.isGlobalTankScaleSupportedUseCase(), (GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), new GetApplianceCapabilitiesUseCase(), getPairedProbesUseCase(), getWeberIdIsLoggedInUseCase(), singletonCImpl.weberIdRepository(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), new GetApplianceSoftwareVersionUseCase(), isUnconfiguredGoldenDollar(), singletonCImpl.isGoldenDollarUseCase(), isSiLabsServiceKitAppliance());
    }

    /**
     * EmailSignupService (id 77) is shared. EmailCaptureViewModel (id 6) and
     * WeberIdAccountCreationViewModel (id 17) each receive their own OptInNewsletterUseCase around
     * it.
     */
    OptInNewsletterUseCase optInNewsletterUseCase() {
      return new OptInNewsletterUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (EmailSignupService) singletonCImpl.emailSignupServiceProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get());
    }

    @Override
    public Map getHiltViewModelMap() {
      // The values are the providers themselves, not view models, so nothing is built until a
      // caller looks up a key and calls get(). The 24 entries correspond to ids 0–23, and the 24
      // passed to builderWithExpectedSize equals the entry count.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(24).put(AdaSupportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, adaSupportViewModelProvider)
          .put(AppSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, appSettingsViewModelProvider)
          .put(ApplianceTilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, applianceTilesViewModelProvider)
          .put(AppliancesRepairViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, appliancesRepairViewModelProvider)
          .put(CompanionUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, companionUpdateViewModelProvider)
          .put(DonenessGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, donenessGuideViewModelProvider)
          .put(EmailCaptureViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, emailCaptureViewModelProvider)
          .put(OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, onboardingViewModelProvider)
          .put(PairToApplianceViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, pairToApplianceViewModelProvider)
          .put(PermissionRequestHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, permissionRequestHistoryViewModelProvider)
          .put(ProductRegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, productRegistrationViewModelProvider)
          .put(RecipeSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.key, recipeSearchViewModelProvider)
          .put(RecipeTabViewModel_HiltModules_BindsModule_Binds_LazyMapKey.key, recipeTabViewModelProvider)
          .put(RecipeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.key, recipeViewModelProvider)
          .put(RemoteDisplaySetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, remoteDisplaySetupViewModelProvider)
          .put(ScanForAppliancesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, scanForAppliancesViewModelProvider)
          .put(SetAcrViewModel_HiltModules_BindsModule_Binds_LazyMapKey.className, setAcrViewModelProvider)
          .put(WeberIdAccountCreationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelKey, weberIdAccountCreationViewModelProvider)
          .put(WeberIdAccountDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelKey, weberIdAccountDetailsViewModelProvider)
          .put(WeberIdLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelKey, weberIdLoginViewModelProvider)
          .put(WeberIdReAuthenticatePromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelKey, weberIdReAuthenticatePromptViewModelProvider)
          .put(WeberIdSignupPromptViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelKey, weberIdSignupPromptViewModelProvider)
          .put(WeberIdTeaserViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelKey, weberIdTeaserViewModelProvider)
          .put(WhatsNewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.viewModelClassName, whatsNewViewModelProvider).build());
    }

    /**
     * All four pairing actions are new on each call. connectToApplianceAction() and
     * singletonCImpl.forgetBleConnectionAction() each fetch a BLE connection repository from the
     * CommonPairingModule factory on their own. Only PairToApplianceViewModel (id 8) calls this
     * here.
     */
    PairToApplianceUseCase pairToApplianceUseCase() {
      return new PairToApplianceUseCase(connectToApplianceAction(), exchangeKeysAction(), exchangeKeysForSiLabsAction(), createFakePairingAction(), new RemoveExistingPairingUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), singletonCImpl.analyticsApplianceRepository(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), singletonCImpl.forgetBleConnectionAction(), (CompanionNuxRepository) singletonCImpl.companionNuxRepositoryImplProvider.get());
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Unlike getHiltViewModelMap(), every value here is the result of get(), so all nine factories are obtained as
      // soon as this map is built. The 9 entries correspond to ids 24–32.
      return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(9).put(FuelTankViewModel_HiltModules_BindsModule_Bind_LazyMapKey.className, fuelTankViewModelFactoryProvider.get())
          .put(GrillModeViewModel_HiltModules_BindsModule_Bind_LazyMapKey.viewModelClassName, grillModeViewModelFactoryProvider.get())
          .put(LinkApplianceToProbesViewModel_HiltModules_BindsModule_Bind_LazyMapKey.viewModelClassName, linkApplianceToProbesViewModelFactoryProvider.get())
          .put(LinkProbeToAppliancesViewModel_HiltModules_BindsModule_Bind_LazyMapKey.viewModelClassName, linkProbeToAppliancesViewModelFactoryProvider.get())
          .put(OnboardingVideoViewModel_HiltModules_BindsModule_Bind_LazyMapKey.className, onboardingVideoViewModelFactoryProvider.get())
          .put(SettingsViewModel_HiltModules_BindsModule_Bind_LazyMapKey.className, settingsViewModelFactoryProvider.get())
          .put(SyncTimeAndTimeZoneViewModel_HiltModules_BindsModule_Bind_LazyMapKey.className, syncTimeAndTimeZoneViewModelFactoryProvider.get())
          .put(UpdateViewModel_HiltModules_BindsModule_Bind_LazyMapKey.key, updateViewModelFactoryProvider.get())
          .put(WifiSetupViewModel_HiltModules_BindsModule_Bind_LazyMapKey.viewModelClassName, wifiSetupViewModelFactoryProvider.get()).build());
    }

    /**
     * connectToPortableActionProvider is not cached, so this get() builds a new
     * ConnectToPortableAction (id 40) for every PairToPortableUseCase. The appliance manager (id
     * 44) and nux repository (id 76) are shared.
     */
    PairToPortableUseCase pairToPortableUseCase() {
      return new PairToPortableUseCase((ApplianceManager) singletonCImpl.applianceManagerProvider.get(), singletonCImpl.forgetBleConnectionAction(), DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release(), new RemoveExistingPairingUseCase(), singletonCImpl.analyticsApplianceRepository(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), (ConnectToPortableAction) singletonCImpl.connectToPortableActionProvider.get(), (CompanionNuxRepository) singletonCImpl.companionNuxRepositoryImplProvider.get());
    }

    /**
     * GetApplianceOtherCapabilitiesUseCase is built directly. OnboardingViewModel calls this
     * helper, and setApplianceSystemTimeAndZoneUseCase() calls it for the time-zone sync view
     * model.
     */
    ApplianceTimeZoneIdUseCase applianceTimeZoneIdUseCase() {
      return new ApplianceTimeZoneIdUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), new GetApplianceOtherCapabilitiesUseCase());
    }

    /**
     * Shares its analytics sender with setTemperatureRangeAction(). Each of the two actions also
     * builds its own CreateProbeTargetAnalyticsPayloadUseCase.
     */
    ProbeTargetTemperatureAction probeTargetTemperatureAction() {
      return new ProbeTargetTemperatureAction((SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), createProbeTargetAnalyticsPayloadUseCase());
    }

    /**
     * Returns a new CompanionSettingsRepository on each call, built around the cached
     * ApplianceManager (id 44). Many view models call this, so each holds a separate settings
     * repository object over the same manager.
     */
    CompanionSettingsRepository companionSettingsRepository() {
      return new CompanionSettingsRepository((ApplianceManager) singletonCImpl.applianceManagerProvider.get());
    }

    SetApplianceDisplayOptionsUseCase setApplianceDisplayOptionsUseCase() {
      return new SetApplianceDisplayOptionsUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
    }

    /**
     * The dispatcher, recipe repository, locale helper and temperature-unit repository are all
     * cached. GrillModeViewModel and RecipeViewModel each get their own instance of this action.
     */
    CompleteCookSessionAction completeCookSessionAction() {
      return new CompleteCookSessionAction((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitRepository) singletonCImpl.companionTemperatureUnitRepositoryProvider.get());
    }

    /**
     * Builds its own ApplianceTimeZoneIdUseCase through applianceTimeZoneIdUseCase(), so each call
     * creates two new objects.
     */
    SetApplianceSystemTimeAndZoneUseCase setApplianceSystemTimeAndZoneUseCase() {
      return new SetApplianceSystemTimeAndZoneUseCase(applianceTimeZoneIdUseCase());
    }

    /**
     * The BLE connection repository comes straight from the CommonPairingModule factory. No
     * provider field in this class caches it.
     */
    ConnectToApplianceAction connectToApplianceAction() {
      return new ConnectToApplianceAction(CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory.bleConnectionRepository$pairing_release());
    }

    /**
     * Needs only the shared dispatcher. PairToApplianceViewModel and SettingsViewModel each
     * receive their own.
     */
    SetApplianceTemperatureUnitAction setApplianceTemperatureUnitAction() {
      return new SetApplianceTemperatureUnitAction((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
    }

    /**
     * Needs the same four kinds of input as loginToWeberIdUseCase(), including a WeberIdRepository
     * built new for this instance.
     */
    CreateAccountWeberIdUseCase createAccountWeberIdUseCase() {
      return new CreateAccountWeberIdUseCase((ResourceStateProvider) singletonCImpl.androidNetworkStateProvider.get(), singletonCImpl.weberIdRepository(), (WeberIdAccountDetailsRepository) singletonCImpl.weberIdAccountDetailsRepositoryProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get());
    }

    /**
     * New per call. Only SetAcrViewModel (id 16) uses it here.
     */
    SetSiLabsACRUseCase setSiLabsACRUseCase() {
      return new SetSiLabsACRUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), new GetApplianceOverallConnectivityUseCase());
    }

    /**
     * CreateFakePairingAction and exchangeKeysAction() take the same two arguments, and both fetch
     * them from DomainModule factories on every call rather than from cached fields.
     */
    CreateFakePairingAction createFakePairingAction() {
      return new CreateFakePairingAction(DomainModule_Companion_Cipher$domain_releaseFactory.cipher$domain_release(), DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release());
    }

    /**
     * Built like probeTargetTemperatureAction(): the cached analytics sender plus a new payload
     * builder.
     */
    SetTemperatureRangeAction setTemperatureRangeAction() {
      return new SetTemperatureRangeAction((SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), createProbeTargetAnalyticsPayloadUseCase());
    }

    /**
     * probeTargetTemperatureAction(), setTemperatureRangeAction() and linkWirelessProbeUseCase()
     * each build one. Every instance gets a new AnalyticsApplianceRepository and
     * GetDisplayableProbeSlotsUseCase.
     */
    CreateProbeTargetAnalyticsPayloadUseCase createProbeTargetAnalyticsPayloadUseCase() {
      return new CreateProbeTargetAnalyticsPayloadUseCase(singletonCImpl.analyticsApplianceRepository(), new GetApplianceCapabilitiesUseCase(), singletonCImpl.getDisplayableProbeSlotsUseCase(), new GetPairedApplianceListUseCase());
    }

    /**
     * The AnalyticsApplianceRepository is built new for each SetTimerAction. GrillModeViewModel's
     * factory calls this once per create().
     */
    SetTimerAction setTimerAction() {
      return new SetTimerAction(singletonCImpl.analyticsApplianceRepository(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get());
    }

    /**
     * New per call. SettingsViewModel's factory (id 29) calls it once per create().
     */
    DoesApplianceSupportOtaUseCase doesApplianceSupportOtaUseCase() {
      return new DoesApplianceSupportOtaUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), new GetApplianceCapabilitiesUseCase(), new GetPairedApplianceListUseCase());
    }

    /**
     * Writes through the cached JuneSharedPreferences (id 5), the same object
     * shouldShowWeberIdSignupPrompt() is given.
     */
    SetWeberIdSignupPromptShouldBeShown setWeberIdSignupPromptShouldBeShown() {
      return new SetWeberIdSignupPromptShouldBeShown(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());
    }

    /**
     * The GrillModeViewModel (id 25) and SettingsViewModel (id 29) factories each build a new one
     * on every create(), with its own IsGoldenDollarUseCase.
     */
    DoesApplianceSupportWifiUseCase doesApplianceSupportWifiUseCase() {
      return new DoesApplianceSupportWifiUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), new GetApplianceSoftwareVersionUseCase(), new GetPairedApplianceListUseCase(), singletonCImpl.isGoldenDollarUseCase());
    }

    /**
     * Works over the same cached JuneSharedPreferences object (id 5) as
     * shouldShowWhatsNewScreen().
     */
    SetWhatsNewScreenShouldBeShown setWhatsNewScreenShouldBeShown() {
      return new SetWhatsNewScreenShouldBeShown(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());
    }

    /**
     * Built the same way as createFakePairingAction(), with a cipher and companion info provider
     * fetched on each call.
     */
    ExchangeKeysAction exchangeKeysAction() {
      return new ExchangeKeysAction(DomainModule_Companion_Cipher$domain_releaseFactory.cipher$domain_release(), DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release());
    }

    /**
     * Takes the cached AndroidRealtimeClock (id 38), the same clock instance the scan use case (id
     * 37) receives.
     */
    ShareWifiCredentialsAction shareWifiCredentialsAction() {
      return new ShareWifiCredentialsAction((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (RealtimeClock) singletonCImpl.androidRealtimeClockProvider.get());
    }

    /**
     * Unlike exchangeKeysAction(), this variant gets no cipher, only the companion info provider.
     */
    ExchangeKeysForSiLabsAction exchangeKeysForSiLabsAction() {
      return new ExchangeKeysForSiLabsAction(DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release());
    }

    /**
     * Reads the cached JuneSharedPreferences (id 5) and the feature-switch repository (id 34).
     * shouldShowWeberIdSignupPromptUseCase() builds a new one on each call.
     */
    ShouldShowWeberIdSignupPrompt shouldShowWeberIdSignupPrompt() {
      return new ShouldShowWeberIdSignupPrompt(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
    }

    /**
     * DoubleCheck.lazy defers the product-registration service (id 64) until
     * FetchSkuFromSerialUseCase first asks for it. The wrapped provider is itself cached, so the
     * value it yields is the app-wide service.
     */
    FetchSkuFromSerialUseCase fetchSkuFromSerialUseCase() {
      return new FetchSkuFromSerialUseCase(DoubleCheck.lazy(singletonCImpl.productRegistrationServiceProvider), (SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get(), new GetPairedApplianceListUseCase());
    }

    /**
     * Builds its own ShouldShowWeberIdSignupPrompt and GetWeberIdIsLoggedInUseCase. The latter
     * comes with another new WeberIdRepository.
     */
    ShouldShowWeberIdSignupPromptUseCase shouldShowWeberIdSignupPromptUseCase() {
      return new ShouldShowWeberIdSignupPromptUseCase(new GetPairedApplianceListUseCase(), shouldShowWeberIdSignupPrompt(), getWeberIdIsLoggedInUseCase());
    }

    /**
     * Three arguments are constructed directly. The fourth is the shared appliance-info repository
     * reached through the DelegateFactory field (id 13).
     */
    GetActiveGrillModeUseCase getActiveGrillModeUseCase() {
      return new GetActiveGrillModeUseCase(new GetCookModeUseCase(), new GetBurnerStatusUseCase(), new GetCookCavityInfoUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get());
    }

    /**
     * A new reader per call over the cached preferences (id 5). Only WhatsNewViewModel (id 23)
     * uses it here.
     */
    ShouldShowWhatsNewScreen shouldShowWhatsNewScreen() {
      return new ShouldShowWhatsNewScreen(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());
    }

    /**
     * A wrapper over the shared displayable-appliances singleton. RecipeViewModel,
     * GrillModeViewModel, SettingsViewModel and UpdateViewModel each get their own.
     */
    GetApplianceDisplayNameUseCase getApplianceDisplayNameUseCase() {
      return new GetApplianceDisplayNameUseCase((GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * Wraps a new SetCookModeAction. The GrillModeViewModel (id 25) and UpdateViewModel (id 31)
     * factories call this once per create().
     */
    ShutDownGrillAction shutDownGrillAction() {
      return new ShutDownGrillAction(new SetCookModeAction());
    }

    GetApplianceShutDownBehaviorUseCase getApplianceShutDownBehaviorUseCase() {
      return new GetApplianceShutDownBehaviorUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
    }

    /**
     * releaseTweakCookStepProvider (id 43) is cached, so every StartCookSessionUseCase shares one
     * ReleaseTweakCookStep.
     */
    StartCookSessionUseCase startCookSessionUseCase() {
      return new StartCookSessionUseCase((TweakCookStep) singletonCImpl.releaseTweakCookStepProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (TemperatureUnitRepository) singletonCImpl.companionTemperatureUnitRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get());
    }

    GetAppliancesSupportingWirelessProbesUseCase getAppliancesSupportingWirelessProbesUseCase() {
      return new GetAppliancesSupportingWirelessProbesUseCase((GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * The config comes from WeberReleaseModule_Companion_InstabugConfigFactory on every call, not
     * from a cached field.
     */
    StartInstabugReportUseCase startInstabugReportUseCase() {
      return new StartInstabugReportUseCase(WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig());
    }

    /**
     * Wraps a new GetAppliancesSupportingWirelessProbesUseCase, which itself wraps the shared
     * displayable-appliances use case. That makes two fresh layers over one singleton per call.
     */
    GetAppliancesWithLinkedProbesUseCase getAppliancesWithLinkedProbesUseCase() {
      return new GetAppliancesWithLinkedProbesUseCase(getAppliancesSupportingWirelessProbesUseCase());
    }

    /**
     * Needs only the shared dispatcher. GrillModeViewModel's factory builds one per create().
     */
    ToggleKnobLightsAction toggleKnobLightsAction() {
      return new ToggleKnobLightsAction((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
    }

    /**
     * Casts the cached AndroidBleStateProvider (id 74) to ResourceStateProvider. It is the same
     * object singletonCImpl.bleStateProvider() returns.
     */
    GetBluetoothStateAction getBluetoothStateAction() {
      return new GetBluetoothStateAction((ResourceStateProvider) singletonCImpl.androidBleStateProvider.get());
    }

    /**
     * Both dependencies are cached singletons, so every SettingsViewModel's unpair path uses the
     * one recipe repository and the one metadata repository.
     */
    UnPairWithApplianceUseCase unPairWithApplianceUseCase() {
      return new UnPairWithApplianceUseCase((RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (ApplianceMetadataRepository) singletonCImpl.applianceMetadataRepositoryImplProvider.get());
    }

    /**
     * The companion info provider is fetched from its DomainModule factory per call.
     */
    GetCompanionInfoUseCase getCompanionInfoUseCase() {
      return new GetCompanionInfoUseCase(DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release());
    }

    /**
     * All three dependencies are cached. RecipeViewModel (id 13) receives a new instance per
     * get().
     */
    UserConfirmationUseCase userConfirmationUseCase() {
      return new UserConfirmationUseCase((RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitRepository) singletonCImpl.companionTemperatureUnitRepositoryProvider.get());
    }

    /**
     * Passes a new GetPairedApplianceListUseCase. getRecipesInCategoryUseCase(),
     * RecipeSearchViewModel and RecipeTabViewModel each end up with a separate
     * GetContentPlatformsUseCase.
     */
    GetContentPlatformsUseCase getContentPlatformsUseCase() {
      return new GetContentPlatformsUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), new GetPairedApplianceListUseCase());
    }

    /**
     * Six arguments. The application context, recipe repository, locale helper, temperature helper
     * and clock are shared. The GetDisplayableProbeSlotsUseCase is built new by singletonCImpl.
     */
    GetCookTargetsInfoUseCase getCookTargetsInfoUseCase() {
      return new GetCookTargetsInfoUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), singletonCImpl.getDisplayableProbeSlotsUseCase(), (Clock) singletonCImpl.clockProvider.get());
    }

    /**
     * Builds another GetPairedAppliancesForRecipeDimensionSelection inside, separate from the one
     * RecipeViewModel receives directly.
     */
    GetDefaultSelectedPairedApplianceUseCase getDefaultSelectedPairedApplianceUseCase() {
      return new GetDefaultSelectedPairedApplianceUseCase(getPairedAppliancesForRecipeDimensionSelection());
    }

    /**
     * The GetCountryConfigUseCase (id 36) is shared with many view models. The hardware-error use
     * case itself is new per call.
     */
    GetHardwareErrorsUseCase getHardwareErrorsUseCase() {
      return new GetHardwareErrorsUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get());
    }

    /**
     * A new wrapper over the shared country config. AppSettingsViewModel and SettingsViewModel
     * each get their own.
     */
    GetIsAdaSupportedUseCase getIsAdaSupportedUseCase() {
      return new GetIsAdaSupportedUseCase((GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get());
    }

    // Creates the view model, or the assisted view model factory, bound to the given id.
    private static final class SwitchingProvider<T> implements Provider {
      /**
       * Lets switch cases read app-wide providers such as localeHelperProvider at the moment get()
       * runs.
       */
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * The component whose helper methods the factory cases call. Because it is captured here, an
       * anonymous factory from cases 24–32 keeps this ViewModelCImpl reachable for as long as the
       * factory lives.
       */
      private final ViewModelCImpl viewModelCImpl;

      /**
       * Set once in initialize() or initialize2() and never changed, so a given provider always
       * builds the same kind of object.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Cases 0–23 return a new view model each time. Cases 24–32 return a new anonymous
        // factory, and SingleCheck on the field limits that to one factory per ViewModelCImpl.
        // Each factory's create() still builds a new view model on every call.
        switch (id) {
          case 0:
            // The LocaleHelper is the app-wide one cached by singleton id 14.
            return new AdaSupportViewModel((LocaleHelper) singletonCImpl.localeHelperProvider.get());
          case 1:
            // The config is fetched through a direct factory call, not from a cached provider
            // field.
            return new AppSettingsViewModel(viewModelCImpl.getCompanionInfoUseCase(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get(), viewModelCImpl.companionSettingsRepository(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), viewModelCImpl.getWeberIdIsLoggedInUseCase(), (WeberIdAccountDetailsRepository) singletonCImpl.weberIdAccountDetailsRepositoryProvider.get(), viewModelCImpl.getIsAdaSupportedUseCase());
          case 2:
            // ApplianceTilesViewModel takes 17 arguments.
            // singletonCImpl.getDisplayableProbeSlotsUseCase() is built once directly here and
            // again inside getCookTargetsInfoUseCase(), so the view model holds two separate
            // instances.
            return new ApplianceTilesViewModel((GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), new GetCookCavityInfoUseCase(), viewModelCImpl.getCookTargetsInfoUseCase(), new GetOtaStatusUseCase(), new GetCookModeUseCase(), new GetSimpleIntensityUseCase(), viewModelCImpl.getActiveGrillModeUseCase(), viewModelCImpl.getHardwareErrorsUseCase(), singletonCImpl.getDisplayableProbeSlotsUseCase(), new StartOtaAction(), new GetApplianceCapabilitiesUseCase(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get(), (GetRequiredOtaAlertUseCase) singletonCImpl.getRequiredOtaAlertUseCaseProvider.get(), viewModelCImpl.companionSettingsRepository(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get());
          case 3:
            // Receives a new RemoveExistingPairingUseCase and a new CompanionSettingsRepository on
            // every get().
            return new AppliancesRepairViewModel(viewModelCImpl.getPairingRequiredUseCase(), new RemoveExistingPairingUseCase(), viewModelCImpl.companionSettingsRepository());
          case 4:
            // Builds the chain from isCompanionUpdateRequiredUseCase() down to the cached
            // ApolloClientProvider.
            return new CompanionUpdateViewModel(viewModelCImpl.isCompanionUpdateRequiredUseCase());
          case 5:
            // startCookSessionUseCase() and getRecipesInCategoryUseCase() are built new for each
            // DonenessGuideViewModel. The Clock and recipe repository are shared.
            return new DonenessGuideViewModel((RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (Clock) singletonCImpl.clockProvider.get(), viewModelCImpl.startCookSessionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (TemperatureUnitRepository) singletonCImpl.companionTemperatureUnitRepositoryProvider.get(), viewModelCImpl.getRecipesInCategoryUseCase());
          case 6:
            // The country config is shared. The newsletter opt-in use case is new per view model.
            return new EmailCaptureViewModel((GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), viewModelCImpl.optInNewsletterUseCase());
          case 7:
            // Worked count of new WeberIdRepository objects per OnboardingViewModel: three inside
            // nextCompanionNuxProgressUseCase() and one inside
            // nextCompanionNuxProgressForPortablesUseCase(), four in all. IsGoldenDollarUseCase is
            // also built twice, once directly here and once inside the progress use case.
            return new OnboardingViewModel(viewModelCImpl.applianceTimeZoneIdUseCase(), (CompanionNuxRepository) singletonCImpl.companionNuxRepositoryImplProvider.get(), viewModelCImpl.nextCompanionNuxProgressUseCase(), viewModelCImpl.nextCompanionNuxProgressForPortablesUseCase(), new GetPairedApplianceListUseCase(), new GetApplianceSoftwareVersionUseCase(), singletonCImpl.isGoldenDollarUseCase());
          case 8:
            // pairToApplianceUseCase() and pairToPortableUseCase() each build a full pairing
            // graph. That includes separate BLE connection repository lookups and, for the
            // portable path, a new ConnectToPortableAction.
            return new PairToApplianceViewModel(viewModelCImpl.pairToApplianceUseCase(), viewModelCImpl.pairToPortableUseCase(), viewModelCImpl.companionSettingsRepository(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), new GetApplianceOverallConnectivityUseCase(), (GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), viewModelCImpl.setApplianceTemperatureUnitAction());
          case 9:
            // juneSharedPreferencesProvider yields the single JuneSharedPreferences object, cast
            // here to PermissionRequestHistory. The same object is also used as
            // AppLaunchCountRepository, LastOtaCheckRepository and AppReviewSharedPreferences.
            return new PermissionRequestHistoryViewModel((PermissionRequestHistory) singletonCImpl.juneSharedPreferencesProvider.get());
          case 10:
            // singletonCImpl.registerProductUseCase() builds a new RegisterProductUseCase for this
            // view model. The appliance-info, country-config and country-ISO repositories are
            // cached.
            return new ProductRegistrationViewModel((ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), singletonCImpl.registerProductUseCase(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), (CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get());
          case 11:
            // RecipeSearchRepositoryImpl (id 79) is cached, so every RecipeSearchViewModel uses
            // the same search repository.
            return new RecipeSearchViewModel(viewModelCImpl.getContentPlatformsUseCase(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (RecipeSearchRepository) singletonCImpl.recipeSearchRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get());
          case 12:
            // Builds its own GetContentPlatformsUseCase and GetPairedApplianceListUseCase. The
            // other five dependencies are shared.
            return new RecipeTabViewModel((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), new GetPairedApplianceListUseCase(), viewModelCImpl.getContentPlatformsUseCase(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get());
          case 13:
            // RecipeViewModel takes 26 positional arguments. It is the only view model in this
            // switch that receives the app-wide CoroutineScope (id 1) directly.
            // getPairedAppliancesForRecipeDimensionSelection() is called once here and again
            // inside getDefaultSelectedPairedApplianceUseCase().
            return new RecipeViewModel((Clock) singletonCImpl.clockProvider.get(), (CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), new GetPairedApplianceListUseCase(), singletonCImpl.resources(), viewModelCImpl.companionSettingsRepository(), viewModelCImpl.getCookTargetsInfoUseCase(), new GetActiveSessionSnapshotsUseCase(), viewModelCImpl.startCookSessionUseCase(), new StopCookSessionUseCase(), viewModelCImpl.userConfirmationUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), singletonCImpl.analyticsApplianceRepository(), singletonCImpl.getConnectedPairedApplianceListUseCase(), viewModelCImpl.getPairedAppliancesForRecipeDimensionSelection(), viewModelCImpl.getDefaultSelectedPairedApplianceUseCase(), viewModelCImpl.getRecipesInCategoryUseCase(), viewModelCImpl.completeCookSessionAction(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), viewModelCImpl.isApplianceUpdateRequiredUseCase(), viewModelCImpl.getApplianceDisplayNameUseCase(), new GetAppliancePairingAction(), singletonCImpl.getDisplayableProbeSlotsUseCase());
          case 14:
            return new RemoteDisplaySetupViewModel();
          case 15:
            // The ScanForAppliancesUseCase (id 37) is cached app-wide, so every
            // ScanForAppliancesViewModel works with the same scanner use case object.
            return new ScanForAppliancesViewModel(viewModelCImpl.getBluetoothStateAction(), (ScanForAppliancesUseCase) singletonCImpl.scanForAppliancesUseCaseProvider.get(), viewModelCImpl.companionSettingsRepository());
          case 16:
            // Calls nextCompanionNuxProgressUseCase(), so each SetAcrViewModel builds the same
            // large onboarding graph as OnboardingViewModel, including its three new
            // WeberIdRepository objects.
            return new SetAcrViewModel(viewModelCImpl.setSiLabsACRUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), viewModelCImpl.fetchSkuFromSerialUseCase(), viewModelCImpl.nextCompanionNuxProgressUseCase(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
          case 17:
            // Receives the application Context, a new account-creation use case, a new newsletter
            // use case and the cached feature-switch repository.
            return new WeberIdAccountCreationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), viewModelCImpl.createAccountWeberIdUseCase(), viewModelCImpl.optInNewsletterUseCase(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get());
          case 18:
            // The view model and its logout use case both reach the cached
            // WeberIdAccountDetailsRepository (id 72).
            return new WeberIdAccountDetailsViewModel((FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), (WeberIdAccountDetailsRepository) singletonCImpl.weberIdAccountDetailsRepositoryProvider.get(), viewModelCImpl.logoutWeberIdUseCase());
          case 19:
            // loginToWeberIdUseCase() brings a new WeberIdRepository and the shared
            // account-details repository.
            return new WeberIdLoginViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), viewModelCImpl.loginToWeberIdUseCase(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get());
          case 20:
            // Gets its own LogoutWeberIdUseCase over the shared account-details repository.
            return new WeberIdReAuthenticatePromptViewModel((FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), viewModelCImpl.logoutWeberIdUseCase());
          case 21:
            // Both arguments work over the cached JuneSharedPreferences (id 5), one to read and
            // one to write.
            return new WeberIdSignupPromptViewModel(viewModelCImpl.shouldShowWeberIdSignupPromptUseCase(), viewModelCImpl.setWeberIdSignupPromptShouldBeShown());
          case 22:
            return new WeberIdTeaserViewModel();
          case 23:
            // The reader and the setter share the cached JuneSharedPreferences, like the
            // signup-prompt pair in case 21.
            return new WhatsNewViewModel(viewModelCImpl.getWhatsNewItemsUseCase(), viewModelCImpl.shouldShowWhatsNewScreen(), viewModelCImpl.setWhatsNewScreenShouldBeShown());
          case 24:
            // The factory object is cached per ViewModelCImpl, but create() reads the singleton
            // providers on every call. Each FuelTankViewModel therefore gets new use cases around
            // shared repositories. setGlobalTankWeights() builds a second
            // IsGlobalTankScaleSupportedUseCase besides the one passed directly.
            return new FuelTankViewModel.Factory() {
              @Override
              public FuelTankViewModel create(String identifier) {
                return new FuelTankViewModel(identifier, (GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), singletonCImpl.isGlobalTankScaleSupportedUseCase(), singletonCImpl.setGlobalTankWeights(), singletonCImpl.getConnectedPairedApplianceListUseCase(), (PendingOnboardingActionsRepository) singletonCImpl.pendingOnboardingActionsRepositoryImplProvider.get(), new ShouldSupportEmeaInsertTypeUseCase());
              }
            };
          case 25:
            // Like case 24, only the factory is cached. Nothing inside create() is built before
            // create() is called.
            return new GrillModeViewModel.Factory() {
              @Override
              public GrillModeViewModel create(String identifier) {
                // GrillModeViewModel takes 47 positional arguments, the identifier first. Fresh
                // helpers include three separate GetDisplayableProbeSlotsUseCase paths: the direct
                // one, one in getCookTargetsInfoUseCase() and one in
                // getLinkedProbesForApplianceUseCase(). Reordering the constructor's parameters
                // requires matching this list exactly.
                return new GrillModeViewModel(identifier, viewModelCImpl.companionSettingsRepository(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (Clock) singletonCImpl.clockProvider.get(), new SetCookModeAction(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get(), (GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), new GetApplianceCapabilitiesUseCase(), new GetCookCavityInfoUseCase(), viewModelCImpl.getCookTargetsInfoUseCase(), new GetCookModeUseCase(), new GetActiveSessionSnapshotsUseCase(), singletonCImpl.resources(), new ReloadActiveSessionHistoryUseCase(), viewModelCImpl.setTimerAction(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), viewModelCImpl.isApplianceUpdateRequiredUseCase(), viewModelCImpl.getApplianceShutDownBehaviorUseCase(), viewModelCImpl.shutDownGrillAction(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), viewModelCImpl.toggleKnobLightsAction(), new GetStopCookingCountdownUseCase(), viewModelCImpl.getBluetoothStateAction(), (ApplianceMetadataRepository) singletonCImpl.applianceMetadataRepositoryImplProvider.get(), viewModelCImpl.getHardwareErrorsUseCase(), new GetOtaStatusUseCase(), new StartOtaAction(), new GetApplianceProbeCountUseCase(), viewModelCImpl.probeTargetTemperatureAction(), viewModelCImpl.setTemperatureRangeAction(), new GetSimpleIntensityUseCase(), new GetBurnerStatusUseCase(), viewModelCImpl.getApplianceDisplayNameUseCase(), new SaveCsvFileUseCase(), viewModelCImpl.getActiveGrillModeUseCase(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), new StopCookSessionUseCase(), viewModelCImpl.completeCookSessionAction(), viewModelCImpl.guidanceCardsUseCase(), viewModelCImpl.doesApplianceSupportWifiUseCase(), singletonCImpl.getDisplayableProbeSlotsUseCase(), viewModelCImpl.getPairedProbesUseCase(), viewModelCImpl.getLinkedProbesForApplianceUseCase(), viewModelCImpl.getAppliancesWithLinkedProbesUseCase(), viewModelCImpl.getProbeSupportedTemperatures(), viewModelCImpl.getWebSocketConnectionStateUseCase());
              }
            };
          case 26:
            return new LinkApplianceToProbesViewModel.Factory() {
              @Override
              public LinkApplianceToProbesViewModel create(String identifier,
                  SmartProbeLinkingEntryContext context) {
                // The two assisted values, identifier and context, come first. The other three
                // arguments are built new on each create().
                return new LinkApplianceToProbesViewModel(identifier, context, viewModelCImpl.getPairedProbesUseCase(), viewModelCImpl.getLinkedProbesForApplianceUseCase(), viewModelCImpl.linkWirelessProbeUseCase());
              }
            };
          case 27:
            return new LinkProbeToAppliancesViewModel.Factory() {
              @Override
              public LinkProbeToAppliancesViewModel create(String identifier,
                  SmartProbeLinkingEntryContext context) {
                // Uses the same linkWirelessProbeUseCase() helper as case 26. Each create() gets
                // its own instance with a new analytics payload builder.
                return new LinkProbeToAppliancesViewModel(identifier, context, viewModelCImpl.getAppliancesWithLinkedProbesUseCase(), new GetApplianceCapabilitiesUseCase(), viewModelCImpl.linkWirelessProbeUseCase());
              }
            };
          case 28:
            return new OnboardingVideoViewModel.Factory() {
              @Override
              public OnboardingVideoViewModel create(String identifier) {
                // Apart from the identifier, the only dependency is the shared appliance-info
                // repository, reached through its DelegateFactory.
                return new OnboardingVideoViewModel(identifier, (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get());
              }
            };
          case 29:
            return new SettingsViewModel.Factory() {
              @Override
              public SettingsViewModel create(String identifier) {
                // SettingsViewModel takes 35 arguments. The config from
                // WeberReleaseModule_Companion_InstabugConfigFactory is fetched twice per
                // create(): once inside startInstabugReportUseCase() and once directly.
                // registerProductUseCase() also brings in its own WeberIdRepository.
                return new SettingsViewModel(identifier, viewModelCImpl.doesApplianceSupportOtaUseCase(), viewModelCImpl.doesApplianceSupportWifiUseCase(), viewModelCImpl.getApplianceDisplayNameUseCase(), new GetApplianceHardwareVersionUseCase(), new GetAppliancePairingAction(), new GetApplianceSoftwareVersionUseCase(), (GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), viewModelCImpl.getCompanionInfoUseCase(), new GetNetworkCredentialsUseCase(), viewModelCImpl.getAppliancesSupportingWirelessProbesUseCase(), new GetOtaStatusUseCase(), singletonCImpl.otaCompletedUseCase(), new StartOtaAction(), viewModelCImpl.unPairWithApplianceUseCase(), viewModelCImpl.companionSettingsRepository(), viewModelCImpl.setApplianceTemperatureUnitAction(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), viewModelCImpl.setApplianceDisplayOptionsUseCase(), viewModelCImpl.startInstabugReportUseCase(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig(), singletonCImpl.setApplianceCustomNameAction(), (CommonAppSettingsRepository) singletonCImpl.commonAppSettingsRepositoryImplProvider.get(), new GetApplianceOverallConnectivityUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), (SubscriptionRepository) singletonCImpl.subscriptionRepositoryProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsUseCaseProvider.get(), singletonCImpl.getConnectedPairedApplianceListUseCase(), (PendingOnboardingActionsRepository) singletonCImpl.pendingOnboardingActionsRepositoryImplProvider.get(), new GetApplianceWifiMacAddressAction(), singletonCImpl.registerProductUseCase(), new GetApplianceCapabilitiesUseCase(), viewModelCImpl.getIsAdaSupportedUseCase(), viewModelCImpl.isSiLabsServiceKitAppliance());
              }
            };
          case 30:
            return new SyncTimeAndTimeZoneViewModel.Factory() {
              @Override
              public SyncTimeAndTimeZoneViewModel create(String identifier) {
                // setApplianceSystemTimeAndZoneUseCase() creates its own
                // ApplianceTimeZoneIdUseCase, so each create() builds two layers of use case.
                return new SyncTimeAndTimeZoneViewModel(identifier, new GetApplianceOverallConnectivityUseCase(), viewModelCImpl.setApplianceSystemTimeAndZoneUseCase());
              }
            };
          case 31:
            return new UpdateViewModel.Factory() {
              @Override
              public UpdateViewModel create(String identifier) {
                // singletonCImpl.otaCompletedUseCase() and singletonCImpl.restartGrillAction() are
                // separate calls. The view model therefore gets one RestartGrillAction directly
                // and another inside OtaCompletedUseCase, both wrapping the cached
                // ApplianceControllerRepositoryImpl (id 45).
                return new UpdateViewModel(identifier, viewModelCImpl.getApplianceDisplayNameUseCase(), new GetAppliancePairingAction(), new GetApplianceSoftwareVersionUseCase(), new GetApplianceControllerVersionUseCase(), (GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), new GetOtaStatusUseCase(), singletonCImpl.otaCompletedUseCase(), singletonCImpl.restartGrillAction(), viewModelCImpl.shutDownGrillAction(), new StartOtaAction(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get());
              }
            };
          case 32:
            return new WifiSetupViewModel.Factory() {
              @Override
              public WifiSetupViewModel create(String identifier) {
                // getWifiScanResultsAction() and shareWifiCredentialsAction() are built on each
                // create(). The status use case (id 63) and the nux repository (id 76) are shared.
                return new WifiSetupViewModel(identifier, (GetApplianceStatusUseCase) singletonCImpl.getApplianceStatusUseCaseProvider.get(), new GetNetworkCredentialsUseCase(), viewModelCImpl.getWifiScanResultsAction(), viewModelCImpl.shareWifiCredentialsAction(), new ClearNetworkCredentialsAction(), (CompanionNuxRepository) singletonCImpl.companionNuxRepositoryImplProvider.get(), new GetAppliancePairingAction());
              }
            };
          default:
            // Reached only by a provider built with an id outside 0–32. The id becomes the error's
            // message.
            throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-retained component. Its single binding is the lifecycle object exposed by getActivityRetainedLifecycle().
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    /**
     * Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns one lifecycle object for
     * as long as this component lives.
     */
    Provider provideActivityRetainedLifecycleProvider;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Passed to every ActivityCBuilder and to the nested SwitchingProvider, which stores it
     * without reading it.
     */
    private final SingletonCImpl singletonCImpl;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl, dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolder);
    }

    private void initialize(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each call creates a new ActivityCBuilder, so each activity gets its own ActivityCImpl over
      // this same retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Cast to dagger.hilt.android.ActivityRetainedLifecycle. The object comes from dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle() in case 0 of the SwitchingProvider below.
      return (dagger.hilt.android.ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 is valid here, and get() uses neither of the component references it keeps.
     */
    private static final class SwitchingProvider<T> implements Provider {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Any id other than 0 ends here. The only provider created in this class uses 0.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * Service-level component. It injects three service types and takes every value from
   * singletonCImpl's cached providers.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Public entry that forwards to injectFcmService2 and ignores its return value. The two
     * methods below follow the same pattern.
     */
    @Override
    public void injectFcmService(FcmService fcmService) {
      injectFcmService2(fcmService);
    }

    @Override
    public void injectApplianceService(ApplianceService applianceService) {
      injectApplianceService2(applianceService);
    }

    @Override
    public void injectCompanionOtaService(CompanionOtaService companionOtaService) {
      injectCompanionOtaService2(companionOtaService);
    }

    /**
     * Both injected objects are DoubleCheck-cached singletons. ApplianceService shares them with
     * ApplianceService.StartInitializer, which applianceServiceStartInitializer() builds from the
     * same two fields.
     */
    private ApplianceService injectApplianceService2(ApplianceService instance) {
      ApplianceService_MembersInjector.injectVisibilityRepository(instance, (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryImplProvider.get());
      ApplianceService_MembersInjector.injectReportingUseCase(instance, (AreAppliancesReportingActivityUseCase) singletonCImpl.areAppliancesReportingActivityUseCaseProvider.get());
      return instance;
    }

    /**
     * Sets four members, all cached singletons. trackAllAppliancesOtaUseCaseProvider (id 11) is
     * the same object CompanionOtaService.StartInitializer receives.
     */
    private CompanionOtaService injectCompanionOtaService2(CompanionOtaService instance) {
      CompanionOtaService_MembersInjector.injectAppNotificationHelper(instance, (AppNotificationHelper) singletonCImpl.appNotificationHelperProvider.get());
      CompanionOtaService_MembersInjector.injectAppVisibilityRepository(instance, (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryImplProvider.get());
      CompanionOtaService_MembersInjector.injectDispatcherProvider(instance, (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
      CompanionOtaService_MembersInjector.injectTrackAllAppliancesOtaUseCase(instance, (TrackAllAppliancesOtaUseCase) singletonCImpl.trackAllAppliancesOtaUseCaseProvider.get());
      return instance;
    }

    /**
     * One member: the cached RegisterPushTokenUseCase (id 56), which
     * InitializePushTokenRegistration also receives.
     */
    private FcmService injectFcmService2(FcmService instance) {
      FcmService_MembersInjector.injectRegisterPushTokenUseCase(instance, (RegisterPushTokenUseCase) singletonCImpl.registerPushTokenUseCaseProvider.get());
      return instance;
    }
  }

  /**
   * App-wide component. The four initialize methods fill each provider field once, with a
   * DoubleCheck-wrapped SwitchingProvider (one cached object), a bare SwitchingProvider (a new
   * object per get()) or a DelegateFactory. Helper methods with no field behind them, such as
   * weberIdRepository(), build a new object on every call. Child components keep this instance and
   * read its fields directly.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Id 2. Nearly every constructor in this file reads it, so one DefaultDispatcherProvider
     * serves the whole graph.
     */
    Provider defaultDispatcherProvider;

    /**
     * Id 1. The CoroutineScope comes from CommonCoroutineScopeModule and is built with the
     * dispatcher from id 2, so building id 1 also builds id 2.
     */
    Provider commonCoroutineScopeProvider;

    Provider featureFlagStorageProvider;

    Provider appSessionProvider;

    Provider jsonProvider;

    /**
     * Id 5. The one JuneSharedPreferences object is handed out under several casts:
     * AppLaunchCountRepository, LastOtaCheckRepository, PermissionRequestHistory and
     * AppReviewSharedPreferences.
     */
    Provider juneSharedPreferencesProvider;

    Provider inMemoryLogSequenceRepositoryProvider;

    Provider remoteLogLevelOverrideRepositoryProvider;

    Provider instabugErrorReporterProvider;

    Provider appVisibilityRepositoryImplProvider;

    Provider localeHelperProvider;

    /**
     * Id 15. It is cast to ResourceStateProvider, NetworkSignalStrengthRepository and
     * NetworkTypeRepository at different call sites, always as the same object.
     */
    Provider androidNetworkStateProvider;

    Provider apolloClientProvider;

    Provider recipeDatabaseProvider;

    Provider defaultCountryIsoRepositoryProvider;

    Provider languageDispatcherProvider;

    Provider languageRepositoryImplProvider;

    Provider recipeRepositoryImplProvider;

    Provider androidAppVersionRepositoryProvider;

    /**
     * Holds a DelegateFactory, not a SwitchingProvider directly. initialize() creates it empty,
     * and initialize2() sets its delegate to the DoubleCheck-wrapped provider for id 13.
     */
    Provider applianceInfoRepositoryImplProvider;

    Provider appClientRepositoryImplProvider;

    Provider commonAppSettingsRepositoryImplProvider;

    Provider httpLogInterceptorProvider;

    Provider loggingInterceptorsProvider;

    Provider notLocalApplianceConfigProvider;

    Provider companionBuildPropertiesProvider;

    Provider sdkUsageTypeProvider;

    Provider companionOtaInfoApiProvider;

    Provider companionApplianceCommunicationProvider;

    Provider getCountryConfigUseCaseProvider;

    Provider defaultWeberIdConfigRepositoryProvider;

    Provider releaseFeatureSwitchRepositoryProvider;

    Provider androidRealtimeClockProvider;

    Provider scanForAppliancesUsageTypeProvider;

    Provider scanForAppliancesUseCaseProvider;

    Provider connectToPortableActionProvider;

    Provider createProxyLinkedWirelessProbeUseCaseProvider;

    /**
     * Also a DelegateFactory. It is created and given its delegate, the DoubleCheck-wrapped id 22,
     * within initialize2().
     */
    Provider companionTemperatureUnitRepositoryProvider;

    Provider temperatureUnitHelperProvider;

    Provider releaseTweakCookStepProvider;

    /**
     * Id 23. The InitializeSdk object is cast at call sites to SdkInitializationRepository and to
     * ApplicationInitializer.
     */
    Provider initializeSdkProvider;

    Provider applianceManagerProvider;

    Provider getDisplayablePairedAppliancesUseCaseProvider;

    Provider applianceControllerRepositoryImplProvider;

    /**
     * Id 46. otaCompletedUseCase() casts its value to kotlin.Lazy.
     */
    Provider applianceManagerLazyProvider;

    Provider trackAllAppliancesOtaUseCaseProvider;

    Provider defaultSystemLocaleRepositoryProvider;

    Provider areAppliancesReportingActivityUseCaseProvider;

    /**
     * Id 9. It yields the Iterable of initializers that setOfApplicationInitializer() adds before
     * any other element.
     */
    Provider applicationInitializersProvider;

    Provider clockProvider;

    Provider directusJwtTokenServiceProvider;

    Provider directusJwtRepositoryProvider;

    Provider defaultDirectusQueryTypeRepositoryProvider;

    Provider directusClientInitializerProvider;

    Provider fcmManagerProvider;

    Provider fcmTokenRepositoryProvider;

    Provider registerPushTokenUseCaseProvider;

    Provider sdkAppReviewRepositoryProviderImplProvider;

    Provider appReviewRepositoryProvider;

    Provider appNotificationHelperProvider;

    Provider getAppliancePairingBySerialNumberProvider;

    Provider applianceMetadataRepositoryImplProvider;

    Provider pendingOnboardingActionsRepositoryImplProvider;

    Provider getApplianceStatusUseCaseProvider;

    Provider jsonConverterProvider;

    /**
     * Id 64. registerProductUseCase() and fetchSkuFromSerialUseCase() read it through
     * DoubleCheck.lazy, so the service is built on the first lazy get().
     */
    Provider productRegistrationServiceProvider;

    Provider weberIdOkHttpClientProvider;

    Provider retrofitProvider;

    Provider weberApiServiceProvider;

    Provider tokenManagerProvider;

    Provider releaseWeberIdEnvironmentRepositoryProvider;

    Provider sendAnalyticsUseCaseProvider;

    Provider weberIdAccountDetailsRepositoryProvider;

    Provider authTokenRepositoryProvider;

    Provider androidBleStateProvider;

    Provider getRequiredOtaAlertUseCaseProvider;

    Provider companionNuxRepositoryImplProvider;

    Provider emailSignupServiceProvider;

    Provider releaseOnBoardingPrefsProvider;

    Provider recipeSearchRepositoryImplProvider;

    Provider webSocketConnectionRepositoryProvider;

    Provider subscriptionRepositoryProvider;

    /**
     * Passed to every SwitchingProvider and to every child builder created here.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * This field and the module fields below are kept so switch cases can pass them to module
     * factory methods when get() runs. For example, databaseModule is passed for the recipe
     * database (id 18) and its DAOs.
     */
    private final CommonCoroutineScopeModule commonCoroutineScopeModule;

    private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule;

    private final DatabaseModule databaseModule;

    private final SdkConfigModule sdkConfigModule;

    private final DirectusJwtTokenServiceModule directusJwtTokenServiceModule;

    private final ProductRegistrationServiceModule productRegistrationServiceModule;

    private final SubscriptionModule subscriptionModule;

    SingletonCImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam,
        CommonCoroutineScopeModule commonCoroutineScopeModuleParam,
        DatabaseModule databaseModuleParam,
        DirectusJwtTokenServiceModule directusJwtTokenServiceModuleParam,
        ProductRegistrationServiceModule productRegistrationServiceModuleParam,
        SdkConfigModule sdkConfigModuleParam, SubscriptionModule subscriptionModuleParam) {
      this.commonCoroutineScopeModule = commonCoroutineScopeModuleParam;
      this.applicationModule = applicationModuleParam;
      this.databaseModule = databaseModuleParam;
      this.sdkConfigModule = sdkConfigModuleParam;
      this.directusJwtTokenServiceModule = directusJwtTokenServiceModuleParam;
      this.productRegistrationServiceModule = productRegistrationServiceModuleParam;
      this.subscriptionModule = subscriptionModuleParam;
      // The order of these calls matters. initialize() creates the delegate in
      // applianceInfoRepositoryImplProvider, and initialize2() fills it through dagger.internal.DelegateFactory.a. Running
      // initialize2() first would pass a null field there.
      initialize(applicationModuleParam, commonCoroutineScopeModuleParam, databaseModuleParam, directusJwtTokenServiceModuleParam, productRegistrationServiceModuleParam, sdkConfigModuleParam, subscriptionModuleParam);
      initialize2(applicationModuleParam, commonCoroutineScopeModuleParam, databaseModuleParam, directusJwtTokenServiceModuleParam, productRegistrationServiceModuleParam, sdkConfigModuleParam, subscriptionModuleParam);
      // initialize3 and initialize4, like the first two, only assign fields and never call get().
      // No bound object exists when the constructor returns, and the first outside get() starts
      // construction.
      initialize3(applicationModuleParam, commonCoroutineScopeModuleParam, databaseModuleParam, directusJwtTokenServiceModuleParam, productRegistrationServiceModuleParam, sdkConfigModuleParam, subscriptionModuleParam);
      initialize4(applicationModuleParam, commonCoroutineScopeModuleParam, databaseModuleParam, directusJwtTokenServiceModuleParam, productRegistrationServiceModuleParam, sdkConfigModuleParam, subscriptionModuleParam);
    }

    private void initialize(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam,
        CommonCoroutineScopeModule commonCoroutineScopeModuleParam,
        DatabaseModule databaseModuleParam,
        DirectusJwtTokenServiceModule directusJwtTokenServiceModuleParam,
        ProductRegistrationServiceModule productRegistrationServiceModuleParam,
        SdkConfigModule sdkConfigModuleParam, SubscriptionModule subscriptionModuleParam) {
      // Ids are not assigned in numeric order (2, 1, 0, 3, ...). This does not matter, because
      // each SwitchingProvider reads its dependencies from singletonCImpl's fields only when get()
      // runs, and by then all four methods have finished.
      defaultDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      commonCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      featureFlagStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      appSessionProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      jsonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      juneSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      inMemoryLogSequenceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      remoteLogLevelOverrideRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      instabugErrorReporterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      appVisibilityRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      localeHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      androidNetworkStateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      apolloClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      recipeDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      defaultCountryIsoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      languageDispatcherProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      languageRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      recipeRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      androidAppVersionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      // Delegate provider, filled in below, to break the dependency cycle.
      applianceInfoRepositoryImplProvider = new dagger.internal.DelegateFactory();
      // Id 26 is assigned before id 25, which needs it. As above, this order does not affect
      // lookups.
      appClientRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      commonAppSettingsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
      httpLogInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      // Id 27 needs id 28's interceptor only when get() runs, so the two lines could change places
      // safely.
      loggingInterceptorsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
      notLocalApplianceConfigProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
    }

    private void initialize2(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam,
        CommonCoroutineScopeModule commonCoroutineScopeModuleParam,
        DatabaseModule databaseModuleParam,
        DirectusJwtTokenServiceModule directusJwtTokenServiceModuleParam,
        ProductRegistrationServiceModule productRegistrationServiceModuleParam,
        SdkConfigModule sdkConfigModuleParam, SubscriptionModule subscriptionModuleParam) {
      companionBuildPropertiesProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      sdkUsageTypeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      companionOtaInfoApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      companionApplianceCommunicationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      getCountryConfigUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      defaultWeberIdConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      releaseFeatureSwitchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      androidRealtimeClockProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 38));
      scanForAppliancesUsageTypeProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
      scanForAppliancesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
      // Unlike its neighbours, this provider is not wrapped in DoubleCheck.c. Every get() runs case 40
      // again and returns a new ConnectToPortableAction.
      connectToPortableActionProvider = new SwitchingProvider<>(singletonCImpl, 40);
      // Also not wrapped in DoubleCheck.c, so every get() runs case 41 again and returns a new
      // CreateProxyLinkedWirelessProbeUseCase.
      createProxyLinkedWirelessProbeUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 41);
      // Closes a dependency cycle. Case 13 (ApplianceInfoRepositoryImpl) reads this field. Case 22
      // (CompanionTemperatureUnitRepository) takes DoubleCheck.lazy of initializeSdkProvider. Case
      // 23 reads applianceInfoRepositoryImplProvider again. The lazy defers the id 23 step until
      // the temperature repository first asks for the SDK.
      companionTemperatureUnitRepositoryProvider = new dagger.internal.DelegateFactory();
      temperatureUnitHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
      releaseTweakCookStepProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
      initializeSdkProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      applianceManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
      // setDelegate runs once for each DelegateFactory. Both empty DelegateFactory fields receive
      // their real providers here, before the constructor returns and before any get().
      dagger.internal.DelegateFactory.setDelegate(companionTemperatureUnitRepositoryProvider, DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22)));
      dagger.internal.DelegateFactory.setDelegate(applianceInfoRepositoryImplProvider, DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13)));
      // Id 12 reads applianceInfoRepositoryImplProvider, whose delegate was set on the line above.
      getDisplayablePairedAppliancesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      applianceControllerRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
      applianceManagerLazyProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
      trackAllAppliancesOtaUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      defaultSystemLocaleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
      areAppliancesReportingActivityUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 48));
    }

    private void initialize3(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam,
        CommonCoroutineScopeModule commonCoroutineScopeModuleParam,
        DatabaseModule databaseModuleParam,
        DirectusJwtTokenServiceModule directusJwtTokenServiceModuleParam,
        ProductRegistrationServiceModule productRegistrationServiceModuleParam,
        SdkConfigModule sdkConfigModuleParam, SubscriptionModule subscriptionModuleParam) {
      // Id 9's case builds three initializers from helper methods. DoubleCheck caches the
      // resulting collection, so each of those three is built once per component.
      applicationInitializersProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      clockProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 51));
      directusJwtTokenServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 52));
      directusJwtRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 50));
      defaultDirectusQueryTypeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 53));
      // Id 49 needs the JWT repository (id 50) and the query-type repository (id 53), both
      // assigned just above.
      directusClientInitializerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 49));
      fcmManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 55));
      fcmTokenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 54));
      registerPushTokenUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 56));
      sdkAppReviewRepositoryProviderImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 58));
      appReviewRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 57));
      appNotificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 59));
      getAppliancePairingBySerialNumberProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 60));
      applianceMetadataRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 61));
      pendingOnboardingActionsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 62));
      getApplianceStatusUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 63));
      jsonConverterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 65));
      // Id 64 needs jsonConverterProvider (id 65) when its get() runs.
      productRegistrationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 64));
      weberIdOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 68));
      // The chain runs 66 → 67 → 68. WeberApiService is built from Retrofit, and Retrofit from the
      // client built on loggingInterceptorsProvider (id 27) plus jsonConverterProvider (id 65).
      retrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 67));
      weberApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 66));
      tokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 69));
      releaseWeberIdEnvironmentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 70));
      // Id 71 gets the SendAnalyticsUseCase from an SdkModule factory, using the shared scope and
      // the SDK (id 23). Building it therefore builds InitializeSdk if that has not happened yet.
      sendAnalyticsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 71));
      weberIdAccountDetailsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 72));
    }

    private void initialize4(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModuleParam,
        CommonCoroutineScopeModule commonCoroutineScopeModuleParam,
        DatabaseModule databaseModuleParam,
        DirectusJwtTokenServiceModule directusJwtTokenServiceModuleParam,
        ProductRegistrationServiceModule productRegistrationServiceModuleParam,
        SdkConfigModule sdkConfigModuleParam, SubscriptionModule subscriptionModuleParam) {
      // Not wrapped in DoubleCheck.c, so each get() runs case 73 again. Its one user,
      // registerAppClientInitializer(), passes it on without a get() call.
      authTokenRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 73);
      // Id 74 is cached, and is returned both by bleStateProvider() and inside
      // getBluetoothStateAction().
      androidBleStateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 74));
      getRequiredOtaAlertUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 75));
      companionNuxRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 76));
      emailSignupServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 77));
      releaseOnBoardingPrefsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 78));
      recipeSearchRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 79));
      webSocketConnectionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 80));
      subscriptionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 81));
    }

    /**
     * Sets four App members in this order. setOfApplicationInitializer() runs here and builds most
     * of its 17 elements fresh. Injecting App twice would build two sets of fresh initializers,
     * while the cached ones (ids 9, 13, 23, 49) would be shared.
     */
    private App injectApp2(App app) {
      App_MembersInjector.injectFeatureFlagStorage(app, (FeatureFlagStorage) featureFlagStorageProvider.get());
      App_MembersInjector.injectInitializeLogging(app, initializeLogging());
      App_MembersInjector.injectDispatcherProvider(app, (DispatcherProvider) defaultDispatcherProvider.get());
      App_MembersInjector.injectApplicationInitializers(app, setOfApplicationInitializer());
      return app;
    }

    /**
     * New per call. Pairing use cases and CreateProxyLinkedWirelessProbeUseCase (id 41) each get
     * their own.
     */
    ForgetBleConnectionAction forgetBleConnectionAction() {
      return new ForgetBleConnectionAction(CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory.bleConnectionRepository$pairing_release());
    }

    /**
     * GetAppliancePairingBySerialNumber (id 60) is cached. The wrapper around it is not.
     */
    GetApplianceRepositoryBySerialNumber getApplianceRepositoryBySerialNumber() {
      return new GetApplianceRepositoryBySerialNumber((DispatcherProvider) defaultDispatcherProvider.get(), (GetAppliancePairingBySerialNumber) getAppliancePairingBySerialNumberProvider.get());
    }

    /**
     * A new wrapper around the shared displayable-appliances use case. FuelTankViewModel,
     * RecipeViewModel, SettingsViewModel and trackPendingOnboardingActions() each get one.
     */
    GetConnectedPairedApplianceListUseCase getConnectedPairedApplianceListUseCase() {
      return new GetConnectedPairedApplianceListUseCase((GetDisplayablePairedAppliancesUseCase) getDisplayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * Needs only the shared dispatcher. getDisplayableProbeSlotsUseCase(),
     * linkWirelessProbeUseCase() and pastTemperatureInitializer() each build one.
     */
    GetCookTargetsUseCase getCookTargetsUseCase() {
      return new GetCookTargetsUseCase((DispatcherProvider) defaultDispatcherProvider.get());
    }

    /**
     * Each call builds four new objects: this use case, GetCookTargetsUseCase,
     * GetApplianceCapabilitiesUseCase and GetApplianceRepositoryBySerialNumber. Only the context,
     * dispatcher and appliance-info repository are shared.
     */
    GetDisplayableProbeSlotsUseCase getDisplayableProbeSlotsUseCase() {
      return new GetDisplayableProbeSlotsUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule), (DispatcherProvider) defaultDispatcherProvider.get(), getCookTargetsUseCase(), new GetApplianceCapabilitiesUseCase(), getApplianceRepositoryBySerialNumber(), (ApplianceInfoRepository) applianceInfoRepositoryImplProvider.get());
    }

    /**
     * Needs only the application Context. It is added to the initializer set once per
     * setOfApplicationInitializer() call.
     */
    InitializeFirebase initializeFirebase() {
      return new InitializeFirebase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
    }

    /**
     * Called only from case 9, so DoubleCheck limits it to one instance. Its 17 arguments include
     * logSessionSnapshotsUseCase() and getApplianceSkuUseCase(), both built new, and the SDK
     * config resolver fetched from sdkConfigModule.
     */
    InitializeInstabug initializeInstabug() {
      return new InitializeInstabug((CoroutineScope) commonCoroutineScopeProvider.get(), dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationModule), (AppSession) appSessionProvider.get(), (DispatcherProvider) defaultDispatcherProvider.get(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig(), (SdkInitializationRepository) initializeSdkProvider.get(), (AppClientRepository) appClientRepositoryImplProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryImplProvider.get(), logSessionSnapshotsUseCase(), getApplianceSkuUseCase(), new GetPairedApplianceListUseCase(), (RecipeRepository) recipeRepositoryImplProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (CountryIsoRepository) defaultCountryIsoRepositoryProvider.get(), (SystemLocaleRepository) defaultSystemLocaleRepositoryProvider.get(), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(sdkConfigModule));
    }

    /**
     * Built fresh on each call, and injectApp2 is its only caller here. Three arguments are casts
     * of cached objects (ids 5, 6, 7) to logging interfaces, and the error reporter comes from id
     * 8.
     */
    InitializeLogging initializeLogging() {
      return new InitializeLogging(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationModule), (AppSession) appSessionProvider.get(), (DispatcherProvider) defaultDispatcherProvider.get(), (Json) jsonProvider.get(), (AppLaunchCountRepository) juneSharedPreferencesProvider.get(), (LogSequenceRepository) inMemoryLogSequenceRepositoryProvider.get(), (LogLevelOverrideRepository) remoteLogLevelOverrideRepositoryProvider.get(), (NonFatalErrorReporter) instabugErrorReporterProvider.get());
    }

    /**
     * Like initializeFirebase(), it takes only the application Context.
     */
    InitializeLokalise initializeLokalise() {
      return new InitializeLokalise(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
    }

    /**
     * Both arguments are cached (ids 54 and 56). RegisterPushTokenUseCase itself holds the same
     * FcmTokenRepository from id 54, cast to PushTokenRepository.
     */
    InitializePushTokenRegistration initializePushTokenRegistration() {
      return new InitializePushTokenRegistration((PushTokenRepository) fcmTokenRepositoryProvider.get(), (RegisterPushTokenUseCase) registerPushTokenUseCaseProvider.get());
    }

    /**
     * The sensors use case inside is built directly. FuelTankViewModel, setGlobalTankWeights() and
     * nextCompanionNuxProgressUseCase() each get separate instances.
     */
    IsGlobalTankScaleSupportedUseCase isGlobalTankScaleSupportedUseCase() {
      return new IsGlobalTankScaleSupportedUseCase(new GetApplianceSensorsUseCase());
    }

    /**
     * A new instance over a new GetPairedApplianceListUseCase on every call.
     */
    IsGoldenDollarUseCase isGoldenDollarUseCase() {
      return new IsGoldenDollarUseCase(new GetPairedApplianceListUseCase());
    }

    /**
     * Uses the shared country ISO repository, LocaleHelper and scope. registerProductUseCase()
     * builds one per call.
     */
    LocaleForRegistrationRepository localeForRegistrationRepository() {
      return new LocaleForRegistrationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule), (CountryIsoRepository) defaultCountryIsoRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get(), (CoroutineScope) commonCoroutineScopeProvider.get());
    }

    LogSessionSnapshotsUseCase logSessionSnapshotsUseCase() {
      return new LogSessionSnapshotsUseCase((DispatcherProvider) defaultDispatcherProvider.get(), new GetPairedApplianceListUseCase());
    }

    /**
     * Called from case 11, SettingsViewModel and UpdateViewModel. Only case 11's result is kept
     * long-term, because id 11 is cached.
     */
    OtaCompletedUseCase otaCompletedUseCase() {
      // restartGrillAction() and getApplianceSkuUseCase() are built fresh per call. The
      // applianceManagerLazyProvider result (case 46) is cast to kotlin.Lazy.
      return new OtaCompletedUseCase((CoroutineScope) commonCoroutineScopeProvider.get(), new GetAppliancePairingAction(), getApplianceSkuUseCase(), restartGrillAction(), (Lazy) applianceManagerLazyProvider.get());
    }

    /**
     * New per call. It goes into the initializer set built by setOfApplicationInitializer().
     */
    PastTemperatureInitializer pastTemperatureInitializer() {
      return new PastTemperatureInitializer((GetDisplayablePairedAppliancesUseCase) getDisplayablePairedAppliancesUseCaseProvider.get(), getCookTargetsUseCase(), new ReloadActiveSessionHistoryUseCase(), (DispatcherProvider) defaultDispatcherProvider.get());
    }

    /**
     * The DAO factory is called each time. Only the RecipeDatabase underneath (id 18) is cached.
     */
    PendingOnboardingActionsDao pendingOnboardingActionsDao() {
      return DatabaseModule_ProvidePendingPairingActionsDaoFactory.providePendingPairingActionsDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    ProductRegisteredAnalyticsUseCase productRegisteredAnalyticsUseCase() {
      return new ProductRegisteredAnalyticsUseCase(weberIdRepository(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get());
    }

    /**
     * Builds its own RegisterProductUseCase through registerProductUseCase(), separate from the
     * ones view models receive.
     */
    ProductRegistrationInitializer productRegistrationInitializer() {
      return new ProductRegistrationInitializer((DispatcherProvider) defaultDispatcherProvider.get(), (SdkInitializationRepository) initializeSdkProvider.get(), new GetPairedApplianceListUseCase(), new GetApplianceOverallConnectivityUseCase(), (ResourceStateProvider) androidNetworkStateProvider.get(), registerProductUseCase());
    }

    RecipeSessionDao recipeSessionDao() {
      return DatabaseModule_ProvideRecipeSessionDaoFactory.provideRecipeSessionDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    /**
     * Added to the initializer set. It gets a new WeberIdRepository and the cached account-details
     * repository (id 72).
     */
    RefreshWeberIdSessionUseCase refreshWeberIdSessionUseCase() {
      return new RefreshWeberIdSessionUseCase((ResourceStateProvider) androidNetworkStateProvider.get(), weberIdRepository(), (WeberIdAccountDetailsRepository) weberIdAccountDetailsRepositoryProvider.get());
    }

    /**
     * A public accessor built on each call around the cached InitializeSdk (id 23), cast to
     * SdkInitializationRepository.
     */
    @Override
    public HandlePushNotificationUseCase handlePushNotificationUseCase() {
      return new HandlePushNotificationUseCase((SdkInitializationRepository) initializeSdkProvider.get());
    }

    /**
     * DoubleCheck.lazy caches the first value it gets. Although id 73 is not cached, one
     * RegisterAppClientInitializer therefore sees one AuthTokenRepository.
     */
    RegisterAppClientInitializer registerAppClientInitializer() {
      return new RegisterAppClientInitializer((SdkInitializationRepository) initializeSdkProvider.get(), (ResourceStateProvider) androidNetworkStateProvider.get(), DoubleCheck.lazy(authTokenRepositoryProvider));
    }

    /**
     * A new ServiceCBuilder per call, so each service gets its own ServiceCImpl over this
     * component.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * applianceMetadataRepositoryImplProvider.get() is passed twice, both times cast to
     * ApplianceMetadataRepositoryImpl, so two parameters receive the same cached object.
     * analyticsApplianceRepository(), productRegisteredAnalyticsUseCase() and
     * localeForRegistrationRepository() are built new on each call.
     */
    RegisterProductUseCase registerProductUseCase() {
      return new RegisterProductUseCase(DoubleCheck.lazy(productRegistrationServiceProvider), (SdkInitializationRepository) initializeSdkProvider.get(), (GetDisplayablePairedAppliancesUseCase) getDisplayablePairedAppliancesUseCaseProvider.get(), (ApplianceMetadataRepositoryImpl) applianceMetadataRepositoryImplProvider.get(), (ApplianceMetadataRepositoryImpl) applianceMetadataRepositoryImplProvider.get(), analyticsApplianceRepository(), productRegisteredAnalyticsUseCase(), localeForRegistrationRepository());
    }

    /**
     * Returns the cached JuneSharedPreferences object (id 5) cast to LastOtaCheckRepository.
     */
    @Override
    public LastOtaCheckRepository lastOtaCheckRepository() {
      return (LastOtaCheckRepository) juneSharedPreferencesProvider.get();
    }

    /**
     * Its StopCookSessionUseCase is built directly. trackCookStatus() builds one of these per
     * call.
     */
    RemoveExpiredRecipeSessionsUseCase removeExpiredRecipeSessionsUseCase() {
      return new RemoveExpiredRecipeSessionsUseCase((Clock) clockProvider.get(), (RecipeRepository) recipeRepositoryImplProvider.get(), new StopCookSessionUseCase());
    }

    /**
     * Public and not cached: each call returns a new GetApplianceSkuUseCase.
     */
    @Override
    public GetApplianceSkuUseCase getApplianceSkuUseCase() {
      return new GetApplianceSkuUseCase((DispatcherProvider) defaultDispatcherProvider.get());
    }

    RemoveRecipeSessionFromCookStatusUseCase removeRecipeSessionFromCookStatusUseCase() {
      return new RemoveRecipeSessionFromCookStatusUseCase((RecipeRepository) recipeRepositoryImplProvider.get());
    }

    /**
     * A new instance per call, with its own IsGoldenDollarUseCase over the shared appliance-info
     * repository.
     */
    @Override
    public GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionAction() {
      return new GetMinimumApplianceSoftwareVersionAction((DispatcherProvider) defaultDispatcherProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryImplProvider.get(), isGoldenDollarUseCase());
    }

    /**
     * Not cached. Each call goes back to DomainModule_Companion_ResourcesFactory with the
     * application context.
     */
    Resources resources() {
      return DomainModule_Companion_ResourcesFactory.resources(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
    }

    /**
     * Returns the same object the network-state uses elsewhere (id 15). Compare
     * bleStateProvider(), which returns id 74 under the same declared type.
     */
    @Override
    public ResourceStateProvider resourceStateProvider() {
      return (ResourceStateProvider) androidNetworkStateProvider.get();
    }

    /**
     * New per call around the cached ApplianceControllerRepositoryImpl (id 45).
     */
    RestartGrillAction restartGrillAction() {
      return new RestartGrillAction((ApplianceControllerRepository) applianceControllerRepositoryImplProvider.get());
    }

    /**
     * appVersionRepository() and androidAppVersionRepository() both return the object cached by id
     * 24, under two different types.
     */
    @Override
    public AppVersionRepository appVersionRepository() {
      return (AppVersionRepository) androidAppVersionRepositoryProvider.get();
    }

    @Override
    public AppSession appSession() {
      return (AppSession) appSessionProvider.get();
    }

    @Override
    public AndroidAppVersionRepository androidAppVersionRepository() {
      return (AndroidAppVersionRepository) androidAppVersionRepositoryProvider.get();
    }

    /**
     * Goes through the DelegateFactory field. This must only be called after the constructor, once
     * the delegate has been set.
     */
    @Override
    public ApplianceInfoRepository applianceInfoRepository() {
      return (ApplianceInfoRepository) applianceInfoRepositoryImplProvider.get();
    }

    @Override
    public CommonAppSettingsRepository commonAppSettingsRepository() {
      return (CommonAppSettingsRepository) commonAppSettingsRepositoryImplProvider.get();
    }

    @Override
    public AppLaunchCountRepository appLaunchCountRepository() {
      return (AppLaunchCountRepository) juneSharedPreferencesProvider.get();
    }

    @Override
    public LogSequenceRepository logSequenceRepository() {
      return (LogSequenceRepository) inMemoryLogSequenceRepositoryProvider.get();
    }

    /**
     * Id 27 combines the HTTP log interceptor from id 28 with a curl interceptor fetched when id
     * 27 is first built.
     */
    @Override
    public OkHttpLogInterceptors okHttpLogInterceptors() {
      return (OkHttpLogInterceptors) loggingInterceptorsProvider.get();
    }

    @Override
    public DispatcherProvider dispatcherProvider() {
      return (DispatcherProvider) defaultDispatcherProvider.get();
    }

    @Override
    public Json json() {
      return (Json) jsonProvider.get();
    }

    @Override
    public NonFatalErrorReporter nonFatalErrorReporter() {
      return (NonFatalErrorReporter) instabugErrorReporterProvider.get();
    }

    /**
     * Id 29 builds NotLocalApplianceConfig. The cast presents it as LocalApplianceConfig.
     */
    @Override
    public LocalApplianceConfig localApplianceConfig() {
      return (LocalApplianceConfig) notLocalApplianceConfigProvider.get();
    }

    @Override
    public BuildProperties buildProperties() {
      return (BuildProperties) companionBuildPropertiesProvider.get();
    }

    /**
     * Id 32's CompanionApplianceCommunication, built around the OtaInfoApi from id 33.
     */
    @Override
    public ApplianceCommunication applianceCommunication() {
      return (ApplianceCommunication) companionApplianceCommunicationProvider.get();
    }

    @Override
    public CountryIsoRepository countryIsoRepository() {
      return (CountryIsoRepository) defaultCountryIsoRepositoryProvider.get();
    }

    @Override
    public FeatureSwitchRepository featureSwitchRepository() {
      return (FeatureSwitchRepository) releaseFeatureSwitchRepositoryProvider.get();
    }

    /**
     * Not cached: returns a new ConnectProxyLinkedWirelessProbeUseCaseImpl on every call.
     */
    @Override
    public ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase() {
      return connectProxyLinkedWirelessProbeUseCaseImpl();
    }

    /**
     * The DAO is obtained fresh through the database module factory over the cached database.
     */
    SavedRecipeDao savedRecipeDao() {
      return DatabaseModule_ProvideSavedRecipeDaoFactory.provideSavedRecipeDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    SetApplianceCustomNameAction setApplianceCustomNameAction() {
      return new SetApplianceCustomNameAction((DispatcherProvider) defaultDispatcherProvider.get());
    }

    /**
     * The body is empty, so this component sets no members on the receiver.
     */
    @Override
    public void inject(FeatureFlagReceiver featureFlagReceiver) {
    }

    /**
     * isGlobalTankScaleSupportedUseCase() is built new here. FuelTankViewModel's factory passes
     * both this action and a separate checker, so that view model holds two checkers.
     */
    SetGlobalTankWeights setGlobalTankWeights() {
      return new SetGlobalTankWeights((ApplianceControllerRepository) applianceControllerRepositoryImplProvider.get(), isGlobalTankScaleSupportedUseCase(), new GetApplianceCapabilitiesUseCase(), (GetApplianceStatusUseCase) getApplianceStatusUseCaseProvider.get());
    }

    /**
     * Returns the cached AndroidBleStateProvider (id 74) as ResourceStateProvider.
     */
    @Override
    public ResourceStateProvider bleStateProvider() {
      return (ResourceStateProvider) androidBleStateProvider.get();
    }

    /**
     * Called from injectApp2. ImmutableSet keeps insertion order and skips an element equal to one
     * already added. Iteration therefore yields id 9's initializers first, then the others in the
     * order added.
     */
    Set setOfApplicationInitializer() {
      // The 17 passed to builderWithExpectedSize matches one addAll(...) call (the collection from case 9) plus sixteen
      // add(...) calls. The results of ids 13, 49 and 23 are cast to ApplicationInitializer, so
      // ApplianceInfoRepositoryImpl, DirectusClientInitializer and InitializeSdk must implement
      // it. Every other element is built fresh on each call.
      return ImmutableSet.<ApplicationInitializer>builderWithExpectedSize(17).addAll((Iterable) applicationInitializersProvider.get()).add((ApplicationInitializer) applianceInfoRepositoryImplProvider.get())
          .add((ApplicationInitializer) directusClientInitializerProvider.get()).add(algoliaClientInitializer()).add(initializePushTokenRegistration()).add(startOtaOnAppLaunch()).add(trackCookStatus()).add(trackApplianceNotifications()).add(trackApplianceLastSeen()).add(trackPendingOnboardingActions()).add(productRegistrationInitializer())
          .add(refreshWeberIdSessionUseCase()).add(pastTemperatureInitializer()).add(initializeFirebase()).add(initializeLokalise()).add(registerAppClientInitializer()).add((ApplicationInitializer) initializeSdkProvider.get()).build();
    }

    /**
     * A new ActivityRetainedCBuilder per call. Each ActivityRetainedCImpl it yields has its own
     * lifecycle provider.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Id 11 here and in ServiceCImpl.injectCompanionOtaService2 is one cached
     * TrackAllAppliancesOtaUseCase.
     */
    CompanionOtaService.StartInitializer companionOtaServiceStartInitializer() {
      return new CompanionOtaService.StartInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule), (AppVisibilityRepository) appVisibilityRepositoryImplProvider.get(), (TrackAllAppliancesOtaUseCase) trackAllAppliancesOtaUseCaseProvider.get());
    }

    /**
     * Shares ids 10 and 48 with ServiceCImpl.injectApplianceService2.
     */
    ApplianceService.StartInitializer applianceServiceStartInitializer() {
      return new ApplianceService.StartInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule), (AppVisibilityRepository) appVisibilityRepositoryImplProvider.get(), (AreAppliancesReportingActivityUseCase) areAppliancesReportingActivityUseCaseProvider.get());
    }

    /**
     * Five dependencies, four of them constructed directly with no arguments.
     */
    StartOtaOnAppLaunch startOtaOnAppLaunch() {
      return new StartOtaOnAppLaunch((DispatcherProvider) defaultDispatcherProvider.get(), new GetPairedApplianceListUseCase(), new GetApplianceBleConnectivityUseCase(), new GetOtaStatusUseCase(), new StartOtaAction());
    }

    /**
     * Uses the cached metadata repository (id 61) and a new connectivity use case.
     */
    TrackApplianceLastSeen trackApplianceLastSeen() {
      return new TrackApplianceLastSeen((DispatcherProvider) defaultDispatcherProvider.get(), (ApplianceMetadataRepository) applianceMetadataRepositoryImplProvider.get(), new GetApplianceOverallConnectivityUseCase());
    }

    /**
     * Eight arguments. getDisplayableProbeSlotsUseCase() adds four fresh objects of its own.
     */
    TrackApplianceNotifications trackApplianceNotifications() {
      return new TrackApplianceNotifications(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule), (ApplianceInfoRepository) applianceInfoRepositoryImplProvider.get(), (RecipeRepository) recipeRepositoryImplProvider.get(), (SdkInitializationRepository) initializeSdkProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitRepository) companionTemperatureUnitRepositoryProvider.get(), (AppNotificationHelper) appNotificationHelperProvider.get(), getDisplayableProbeSlotsUseCase());
    }

    /**
     * Three of its ten arguments are recipe-session use cases built fresh.
     * createRecipeSessionFromCookStatusUseCase() in turn builds a
     * CompanionSubmitCookSessionForAppReviewUseCase around the cached AppReviewRepository (id 57).
     */
    TrackCookStatus trackCookStatus() {
      return new TrackCookStatus((CoroutineScope) commonCoroutineScopeProvider.get(), (DispatcherProvider) defaultDispatcherProvider.get(), (SdkInitializationRepository) initializeSdkProvider.get(), (RecipeRepository) recipeRepositoryImplProvider.get(), createRecipeSessionFromCookStatusUseCase(), removeRecipeSessionFromCookStatusUseCase(), removeExpiredRecipeSessionsUseCase(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (TemperatureUnitRepository) companionTemperatureUnitRepositoryProvider.get());
    }

    /**
     * setGlobalTankWeights() and setApplianceCustomNameAction() are built new. The
     * pending-onboarding repository (id 62) is the same one FuelTankViewModel and
     * SettingsViewModel receive.
     */
    TrackPendingOnboardingActions trackPendingOnboardingActions() {
      return new TrackPendingOnboardingActions(getConnectedPairedApplianceListUseCase(), (PendingOnboardingActionsRepository) pendingOnboardingActionsRepositoryImplProvider.get(), setGlobalTankWeights(), setApplianceCustomNameAction(), (DispatcherProvider) defaultDispatcherProvider.get());
    }

    /**
     * Not cached: each call returns a new WeberIdRepository. All six of its arguments are cached
     * singletons (ids 66, 2, 69, 70, 34 and 4).
     */
    WeberIdRepository weberIdRepository() {
      return new WeberIdRepository((WeberApiService) weberApiServiceProvider.get(), (DispatcherProvider) defaultDispatcherProvider.get(), (TokenManager) tokenManagerProvider.get(), (WeberIdEnvironmentRepository) releaseWeberIdEnvironmentRepositoryProvider.get(), (FeatureSwitchRepository) releaseFeatureSwitchRepositoryProvider.get(), (Json) jsonProvider.get());
    }

    /**
     * Needs only the shared dispatcher. It is added once per setOfApplicationInitializer() call.
     */
    AlgoliaClientInitializer algoliaClientInitializer() {
      return new AlgoliaClientInitializer((DispatcherProvider) defaultDispatcherProvider.get());
    }

    /**
     * Not cached. InitializeSdk (id 23), the pairing use cases and several analytics helpers each
     * hold a separate instance.
     */
    public AnalyticsApplianceRepository analyticsApplianceRepository() {
      return new AnalyticsApplianceRepository((ApplianceInfoRepository) applianceInfoRepositoryImplProvider.get(), new GetApplianceCapabilitiesUseCase(), (DispatcherProvider) defaultDispatcherProvider.get(), new GetPairedApplianceListUseCase());
    }

    /**
     * Goes through the single cached RecipeDatabase (id 18), like the other DAO helpers here.
     */
    ApplianceMetadataDao applianceMetadataDao() {
      return DatabaseModule_ProvideApplianceMetadataDaoFactory.provideApplianceMetadataDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    /**
     * Uses a CommonAppSettingsModule factory that takes no module instance, only the cached
     * database.
     */
    CommonAppSettingsDao commonAppSettingsDao() {
      return CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory.commonAppSettingsDao$domain_release((RecipeDatabase) recipeDatabaseProvider.get());
    }

    /**
     * The app review name comes from a direct MainModule factory call, the same call
     * injectMainActivity2 makes.
     */
    CompanionSubmitCookSessionForAppReviewUseCase companionSubmitCookSessionForAppReviewUseCase() {
      return new CompanionSubmitCookSessionForAppReviewUseCase((AppReviewRepository) appReviewRepositoryProvider.get(), MainModule_Companion_AppReviewAppNameFactory.appReviewAppName());
    }

    /**
     * Each of the three DoubleCheck.lazy wrappers caches its first value. For id 37 that value is
     * already cached app-wide. For ids 40 and 41, which are not cached, the lazy keeps one
     * instance per ConnectProxyLinkedWirelessProbeUseCaseImpl.
     */
    ConnectProxyLinkedWirelessProbeUseCaseImpl connectProxyLinkedWirelessProbeUseCaseImpl() {
      return new ConnectProxyLinkedWirelessProbeUseCaseImpl((DispatcherProvider) defaultDispatcherProvider.get(), DoubleCheck.lazy(scanForAppliancesUseCaseProvider), DoubleCheck.lazy(connectToPortableActionProvider), DoubleCheck.lazy(createProxyLinkedWirelessProbeUseCaseProvider));
    }

    /**
     * companionTemperatureUnitRepositoryProvider is taken lazily. This use case is built inside
     * case 23 (InitializeSdk), and id 22 depends lazily on id 23, so no eager id 22 lookup happens
     * while id 23 is being built.
     */
    public CookEngineSnapshotUseCase cookEngineSnapshotUseCase() {
      return new CookEngineSnapshotUseCase((RecipeRepository) recipeRepositoryImplProvider.get(), (LocaleHelper) localeHelperProvider.get(), DoubleCheck.lazy(companionTemperatureUnitRepositoryProvider), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (TweakCookStep) releaseTweakCookStepProvider.get());
    }

    /**
     * Seven arguments. The last is a new app-review submission use case, and the rest are cached
     * singletons.
     */
    CreateRecipeSessionFromCookStatusUseCase createRecipeSessionFromCookStatusUseCase() {
      return new CreateRecipeSessionFromCookStatusUseCase((Clock) clockProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryImplProvider.get(), (RecipeRepository) recipeRepositoryImplProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (TemperatureUnitRepository) companionTemperatureUnitRepositoryProvider.get(), companionSubmitCookSessionForAppReviewUseCase());
    }

    // Creates the singleton binding with the given id on demand.
    private static final class SwitchingProvider<T> implements Provider {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction. It selects the case that get() runs.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Each case reads other bindings through singletonCImpl's fields, so a case may depend on
        // ids assigned later in the initialize methods. This get() builds a new object on every
        // call; caching comes only from the DoubleCheck wrapper applied where the field is
        // assigned.
        switch (id) {
          case 0:
            // Needs the coroutine scope (id 1), which in turn needs the dispatcher (id 2).
            return new FeatureFlagStorage((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule));
          case 1:
            // Passes the stored CommonCoroutineScopeModule, the one Builder.build() created when
            // none was set.
            return CommonCoroutineScopeModule_CommonCoroutineScopeFactory.provideCommonCoroutineScope(singletonCImpl.commonCoroutineScopeModule, (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
          case 2:
            return new DefaultDispatcherProvider();
          case 3:
            return AppSessionModule_Companion_AppSessionFactory.provideAppSession();
          case 4:
            return JsonModule_Companion_JsonFactory.json();
          case 5:
            return new JuneSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (Json) singletonCImpl.jsonProvider.get());
          case 6:
            return new InMemoryLogSequenceRepository();
          case 7:
            return new RemoteLogLevelOverrideRepository();
          case 8:
            return new InstabugErrorReporter();
          case 9:
            // Builds all three initializers right here. Because the field wraps this case in
            // DoubleCheck, they are built once.
            return MainModule_Companion_ApplicationInitializersFactory.applicationInitializers(singletonCImpl.companionOtaServiceStartInitializer(), singletonCImpl.initializeInstabug(), singletonCImpl.applianceServiceStartInitializer());
          case 10:
            return new AppVisibilityRepositoryImpl();
          case 11:
            // otaCompletedUseCase() is called inside this case, so the cached
            // TrackAllAppliancesOtaUseCase keeps one OtaCompletedUseCase for its whole life.
            return new TrackAllAppliancesOtaUseCase((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get(), new GetOtaStatusUseCase(), singletonCImpl.otaCompletedUseCase());
          case 12:
            // Reads applianceInfoRepositoryImplProvider, the DelegateFactory. By the time any
            // get() runs, initialize2() has set its delegate.
            return new GetDisplayablePairedAppliancesUseCase((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), new GetPairedApplianceListUseCase(), singletonCImpl.resources(), new GetApplianceOverallConnectivityUseCase(), new GetApplianceDeviceStateUseCase(), new GetApplianceCapabilitiesUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get());
          case 13:
            // Part of the cycle: ApplianceInfoRepositoryImpl needs id 22, id 22 reaches id 23 only
            // lazily, and id 23 needs this binding.
            return new ApplianceInfoRepositoryImpl((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), new GetPairedApplianceListUseCase(), singletonCImpl.getApplianceSkuUseCase(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (ResourceStateProvider) singletonCImpl.androidNetworkStateProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get(), (TemperatureUnitRepository) singletonCImpl.companionTemperatureUnitRepositoryProvider.get());
          case 14:
            return new LocaleHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule));
          case 15:
            return new AndroidNetworkStateProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get());
          case 16:
            // Uses two DAOs from the cached RecipeDatabase (id 18) and the language repository (id
            // 20), which is itself built on id 21's dispatcher.
            return new RecipeRepositoryImpl((ApolloClientProvider) singletonCImpl.apolloClientProvider.get(), singletonCImpl.recipeSessionDao(), singletonCImpl.savedRecipeDao(), (CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get(), (LanguageRepository) singletonCImpl.languageRepositoryImplProvider.get());
          case 17:
            return ApolloClientProviderModule_Companion_ApolloClientProviderFactory.provideApolloClientProvider();
          case 18:
            return DatabaseModule_ProvideRecipeDatabaseFactory.provideRecipeDatabase(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule));
          case 19:
            return new DefaultCountryIsoRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule));
          case 20:
            return new LanguageRepositoryImpl((ApolloClientProvider) singletonCImpl.apolloClientProvider.get(), (CoroutineDispatcher) singletonCImpl.languageDispatcherProvider.get());
          case 21:
            return LanguageRepositoryModule_Companion_DispatcherFactory.provideDispatcher();
          case 22:
            // The SDK and ApplianceManager are both wrapped in DoubleCheck.lazy, so building this
            // repository builds neither id 23 nor id 44.
            return new CompanionTemperatureUnitRepository(DoubleCheck.lazy(singletonCImpl.initializeSdkProvider), DoubleCheck.lazy(singletonCImpl.applianceManagerProvider), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get());
          case 23:
            // InitializeSdk takes 21 arguments and reads applianceInfoRepositoryImplProvider
            // eagerly. The only lazy link on the path 13 → 22 → 23 → 13 is in case 22.
            return new InitializeSdk(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationModule), (AppSession) singletonCImpl.appSessionProvider.get(), (AndroidAppVersionRepository) singletonCImpl.androidAppVersionRepositoryProvider.get(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), (CommonAppSettingsRepository) singletonCImpl.commonAppSettingsRepositoryImplProvider.get(), (AppLaunchCountRepository) singletonCImpl.juneSharedPreferencesProvider.get(), (LogSequenceRepository) singletonCImpl.inMemoryLogSequenceRepositoryProvider.get(), (OkHttpLogInterceptors) singletonCImpl.loggingInterceptorsProvider.get(), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (Json) singletonCImpl.jsonProvider.get(), (NonFatalErrorReporter) singletonCImpl.instabugErrorReporterProvider.get(), (LocalApplianceConfig) singletonCImpl.notLocalApplianceConfigProvider.get(), (BuildProperties) singletonCImpl.companionBuildPropertiesProvider.get(), (SdkUsageType) singletonCImpl.sdkUsageTypeProvider.get(), (ApplianceCommunication) singletonCImpl.companionApplianceCommunicationProvider.get(), (CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get(), singletonCImpl.analyticsApplianceRepository(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), singletonCImpl.connectProxyLinkedWirelessProbeUseCaseImpl(), singletonCImpl.cookEngineSnapshotUseCase());
          case 24:
            return new AndroidAppVersionRepository(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationModule));
          case 25:
            // Needs the DAO from commonAppSettingsDao() and the cached AppClientRepositoryImpl (id
            // 26).
            return new CommonAppSettingsRepositoryImpl((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), singletonCImpl.commonAppSettingsDao(), (AppClientRepository) singletonCImpl.appClientRepositoryImplProvider.get());
          case 26:
            return new AppClientRepositoryImpl();
          case 27:
            // The HTTP log interceptor from case 28 is cast to okhttp3.Interceptor. The same provider also
            // feeds DirectusClientInitializer (case 49).
            return HttpModule_Companion_LoggingInterceptorsFactory.loggingInterceptors((Interceptor) singletonCImpl.httpLogInterceptorProvider.get(), CommonReleaseModule_Companion_CurlInterceptorFactory.curlInterceptor());
          case 28:
            return HttpModule_Companion_HttpLogInterceptorFactory.httpLogInterceptor();
          case 29:
            return new NotLocalApplianceConfig();
          case 30:
            return new CompanionBuildProperties();
          case 31:
            return MainModule_Companion_SdkUsageTypeFactory.sdkUsageType();
          case 32:
            // Reads id 33's OtaInfoApi, which is cached separately, so the API object used here is
            // the app-wide one.
            return new CompanionApplianceCommunication((OtaInfoApi) singletonCImpl.companionOtaInfoApiProvider.get());
          case 33:
            return CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory.companionOtaInfoApi();
          case 34:
            // Chain 34 → 35 → 36: the feature-switch repository needs the config repository, and
            // the config repository needs GetCountryConfigUseCase.
            return new ReleaseFeatureSwitchRepository((WeberIdConfigRepository) singletonCImpl.defaultWeberIdConfigRepositoryProvider.get());
          case 35:
            return new DefaultWeberIdConfigRepository((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get());
          case 36:
            // Also pulls in the recipe repository (id 16), so building it builds the recipe
            // database if that has not happened yet.
            return new GetCountryConfigUseCase((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (ResourceStateProvider) singletonCImpl.androidNetworkStateProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryImplProvider.get());
          case 37:
            // The BLE scanner comes straight from CommonPairingModule's factory. The other
            // arguments are cached bindings or new list use cases.
            return new ScanForAppliancesUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (RealtimeClock) singletonCImpl.androidRealtimeClockProvider.get(), CommonPairingModule_Companion_BleScanner$pairing_releaseFactory.bleScanner$pairing_release(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryImplProvider.get(), new GetPairedApplianceListUseCase(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get(), (ScanForAppliancesUsageType) singletonCImpl.scanForAppliancesUsageTypeProvider.get());
          case 38:
            return new AndroidRealtimeClock();
          case 39:
            return MainModule_Companion_ScanForAppliancesUsageTypeFactory.scanForAppliancesUsageType();
          case 40:
            return new ConnectToPortableAction(CommonPairingModule_Companion_BleConnectionRepository$pairing_releaseFactory.bleConnectionRepository$pairing_release());
          case 41:
            // forgetBleConnectionAction() is built new on every get(), since id 41 itself is not
            // cached.
            return new CreateProxyLinkedWirelessProbeUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), singletonCImpl.forgetBleConnectionAction());
          case 42:
            return new TemperatureUnitHelper((CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get());
          case 43:
            return new ReleaseTweakCookStep();
          case 44:
            // Ids 44 and 46 come from two separate DomainModule factory methods, and each is
            // cached on its own.
            return DomainModule_Companion_ApplianceManagerFactory.applianceManager();
          case 45:
            return new ApplianceControllerRepositoryImpl();
          case 46:
            return DomainModule_Companion_ApplianceManagerLazyFactory.applianceManagerLazy();
          case 47:
            return new DefaultSystemLocaleRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule));
          case 48:
            return new AreAppliancesReportingActivityUseCase((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), new GetPairedApplianceListUseCase(), new GetApplianceCapabilitiesUseCase(), new GetApplianceCookStatusUseCase(), new GetApplianceOverallConnectivityUseCase(), (FeatureSwitchRepository) singletonCImpl.releaseFeatureSwitchRepositoryProvider.get());
          case 49:
            // Gets the HTTP log interceptor from id 28 and a curl interceptor from the release
            // module factory, the same pair id 27 combines.
            return new DirectusClientInitializer(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationModule), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), (AuthTokenRepository) singletonCImpl.directusJwtRepositoryProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), (Interceptor) singletonCImpl.httpLogInterceptorProvider.get(), CommonReleaseModule_Companion_CurlInterceptorFactory.curlInterceptor(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (DirectusQueryTypeRepository) singletonCImpl.defaultDirectusQueryTypeRepositoryProvider.get());
          case 50:
            // The JWT token service (id 52) is taken through DoubleCheck.lazy, so building this
            // repository does not create that service.
            return new DirectusJwtRepository((Clock) singletonCImpl.clockProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (ResourceStateProvider) singletonCImpl.androidNetworkStateProvider.get(), (SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get(), DoubleCheck.lazy(singletonCImpl.directusJwtTokenServiceProvider));
          case 51:
            return ClockModule_Companion_ClockFactory.clock();
          case 52:
            // SdkModule_Companion_AuthOkHttpClientFactory is called here and again in case 64, so
            // each of the two services gets the client from its own call.
            return DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory.directusJwtTokenService(singletonCImpl.directusJwtTokenServiceModule, SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), SdkModule_Companion_AuthOkHttpClientFactory.authOkHttpClient());
          case 53:
            return new DefaultDirectusQueryTypeRepository();
          case 54:
            // FcmManager (id 55) is deferred through DoubleCheck.lazy until the token repository
            // first needs it.
            return new FcmTokenRepository((SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get(), DoubleCheck.lazy(singletonCImpl.fcmManagerProvider));
          case 55:
            return DomainModule_Companion_FcmManagerFactory.fcmManager();
          case 56:
            return new RegisterPushTokenUseCase((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (ResourceStateProvider) singletonCImpl.androidNetworkStateProvider.get(), (PushTokenRepository) singletonCImpl.fcmTokenRepositoryProvider.get());
          case 57:
            // The preferences object (id 5) is cast here to AppReviewSharedPreferences.
            return new AppReviewRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (Clock) singletonCImpl.clockProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (SdkAppReviewRepositoryProvider) singletonCImpl.sdkAppReviewRepositoryProviderImplProvider.get(), (AppReviewSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());
          case 58:
            return new SdkAppReviewRepositoryProviderImpl((SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get());
          case 59:
            return new AppNotificationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get());
          case 60:
            return new GetAppliancePairingBySerialNumber((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), new GetPairedApplianceListUseCase(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
          case 61:
            return new ApplianceMetadataRepositoryImpl(singletonCImpl.applianceMetadataDao());
          case 62:
            return new PendingOnboardingActionsRepositoryImpl(singletonCImpl.pendingOnboardingActionsDao());
          case 63:
            return new GetApplianceStatusUseCase((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get());
          case 64:
            // Needs the JSON converter (id 65), the SDK config resolver and an auth OkHttp client,
            // all fetched when the service is first built.
            return ProductRegistrationServiceModule_ProductRegistrationServiceFactory.productRegistrationService(singletonCImpl.productRegistrationServiceModule, (Converter.Factory) singletonCImpl.jsonConverterProvider.get(), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), SdkModule_Companion_AuthOkHttpClientFactory.authOkHttpClient());
          case 65:
            // The converter is built around the cached Json (id 4). Ids 64, 67 and 77 all share
            // it.
            return HttpModule_Companion_JsonConverterFactory.jsonConverter((Json) singletonCImpl.jsonProvider.get());
          case 66:
            return HttpModule_Companion_ProvideWeberApiServiceFactory.provideWeberApiService((Retrofit) singletonCImpl.retrofitProvider.get());
          case 67:
            return HttpModule_Companion_ProvideRetrofitFactory.provideRetrofit((OkHttpClient) singletonCImpl.weberIdOkHttpClientProvider.get(), (Converter.Factory) singletonCImpl.jsonConverterProvider.get());
          case 68:
            return HttpModule_Companion_WeberIdOkHttpClientFactory.weberIdOkHttpClient((OkHttpLogInterceptors) singletonCImpl.loggingInterceptorsProvider.get());
          case 69:
            return new TokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
          case 70:
            return new ReleaseWeberIdEnvironmentRepository();
          case 71:
            return SdkModule_Companion_SendAnalyticsUseCaseFactory.provideSendAnalyticsUseCase((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get());
          case 72:
            // weberIdRepository() is called here, so the cached account-details repository keeps
            // its own WeberIdRepository for the life of the component.
            return new WeberIdAccountDetailsRepository((DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get(), (ResourceStateProvider) singletonCImpl.androidNetworkStateProvider.get(), singletonCImpl.weberIdRepository());
          case 73:
            return SdkModule_Companion_AuthTokenRepositoryFactory.provideAuthTokenRepository();
          case 74:
            return new AndroidBleStateProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationModule), (CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get());
          case 75:
            return new GetRequiredOtaAlertUseCase((CoroutineScope) singletonCImpl.commonCoroutineScopeProvider.get(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.getDisplayablePairedAppliancesUseCaseProvider.get(), new GetOtaStatusUseCase(), (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryImplProvider.get());
          case 76:
            // Uses applianceMetadataDao() like id 61, both over the cached RecipeDatabase.
            return new CompanionNuxRepositoryImpl(singletonCImpl.applianceMetadataDao());
          case 77:
            return new EmailSignupService((CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get(), (Converter.Factory) singletonCImpl.jsonConverterProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get());
          case 78:
            return new ReleaseOnBoardingPrefs();
          case 79:
            return new RecipeSearchRepositoryImpl((CountryIsoRepository) singletonCImpl.defaultCountryIsoRepositoryProvider.get(), (LanguageRepository) singletonCImpl.languageRepositoryImplProvider.get(), (DispatcherProvider) singletonCImpl.defaultDispatcherProvider.get());
          case 80:
            return SdkModule_Companion_WebSocketConnectionRepositoryFactory.provideWebSocketConnectionRepository();
          case 81:
            // Passes the stored SubscriptionModule instance, created by Builder.build() when none
            // was set.
            return SubscriptionModule_SubscriptionRepositoryFactory.subscriptionRepository(singletonCImpl.subscriptionModule);
          default:
            // Thrown for any id outside 0–81. The id becomes the error's message.
            throw new AssertionError(id);
        }
      }
    }
  }
}
