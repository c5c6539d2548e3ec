/*
 * Wires the application's dependency graph for Hilt. Builder.build creates SingletonCImpl, whose
 * 56 provider fields each hold a SwitchingProvider; the provider's integer id selects, in one
 * switch, the constructor or factory call for a shared binding. Narrower components for services,
 * retained activity state, activities, view models, fragments and views keep references to every
 * enclosing component. Values from provider fields are fetched through get(), while the private
 * helper methods build a new object on each call. MembersInjector calls fill the fields of App,
 * MainActivity and two services, and ViewModelCImpl.a() maps 25 view-model class names to their
 * providers.
 */
package com.zensaro.companion.app;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import cc.x_2;
import cc.y_2;

import com.zensaro.ApplianceControllerRepository;
import com.zensaro.ApplianceControllerRepositoryImpl;
import com.zensaro.BuildProperties;
import com.zensaro.GetMinimumRequiredAppVersionUseCase;
import com.zensaro.InitializeLogging;
import com.zensaro.NonFatalErrorReporter;
import com.zensaro.RegisterAppClientInitializer;
import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.appliance.ApplianceInfoRepositoryImpl;
import com.zensaro.appliance.GetApplianceSkuUseCase;
import com.zensaro.appliance.GetHardwareErrorsUseCase;
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication;
import com.zensaro.appliance.communication.interfaces.OtaInfoApi;
import com.zensaro.appliance.ota.GetOtaStatusUseCase;
import com.zensaro.appliance.ota.IsApplianceUpdateRequiredUseCase;
import com.zensaro.bugreport.InstabugErrorReporter;
import com.zensaro.bugreport.StartInstabugReportUseCase;
import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.companion.AlgoliaClientInitializer;
import com.zensaro.companion.CompanionBuildProperties;
import com.zensaro.companion.GetApplianceControllerVersionUseCase;
import com.zensaro.companion.GetCompanionInfoUseCase;
import com.zensaro.companion.analytics.AnalyticsPayloadWorker;
import com.zensaro.companion.app.bugreport.InitializeInstabug;
import com.zensaro.companion.app.bugreport.InitializeShakeGesture;
import com.zensaro.companion.app.di.InitializeFirebase;
import com.zensaro.companion.app.di.InitializeLokalise;
import com.zensaro.companion.app.di.MainModule_Companion_AppReviewAppNameFactory;
import com.zensaro.companion.app.di.MainModule_Companion_ApplicationInitializersFactory;
import com.zensaro.companion.app.di.MainModule_Companion_SdkUsageTypeFactory;
import com.zensaro.companion.app.di.WeberReleaseModule_Companion_InstabugConfigFactory;
import com.zensaro.companion.app.services.CompanionOtaService;
import com.zensaro.companion.app.services.CompanionOtaService_MembersInjector;
import com.zensaro.companion.app.services.FcmService;
import com.zensaro.companion.app.services.FcmService_MembersInjector;
import com.zensaro.companion.app.ui.CompanionUpdateViewModel;
import com.zensaro.companion.app.ui.CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.MainActivity;
import com.zensaro.companion.app.ui.MainActivity_MembersInjector;
import com.zensaro.companion.app.ui.appliances.ApplianceDetailsViewModel;
import com.zensaro.companion.app.ui.appliances.ApplianceDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.appliances.OvenAppliancesViewModel;
import com.zensaro.companion.app.ui.appliances.OvenAppliancesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.appliances.pairing.PairToApplianceViewModel;
import com.zensaro.companion.app.ui.appliances.pairing.PairToApplianceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel;
import com.zensaro.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.appliances.scan.ScanForAppliancesViewModel;
import com.zensaro.companion.app.ui.appliances.scan.ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.appliances.tiles.ApplianceTilesViewModel;
import com.zensaro.companion.app.ui.appliances.tiles.ApplianceTilesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.guidance.GuidanceViewModel;
import com.zensaro.companion.app.ui.guidance.GuidanceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.guidance.ProbeDashboardViewModel;
import com.zensaro.companion.app.ui.guidance.ProbeDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.guidance.ShowTemperatureAlertViewModel;
import com.zensaro.companion.app.ui.guidance.ShowTemperatureAlertViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.guidance.ShowTimerAlertViewModel;
import com.zensaro.companion.app.ui.guidance.ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.onboarding.OnboardingVideoViewModel;
import com.zensaro.companion.app.ui.onboarding.OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.onboarding.OnboardingViewModel;
import com.zensaro.companion.app.ui.onboarding.OnboardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.onboarding.PermissionRequestHistoryViewModel;
import com.zensaro.companion.app.ui.onboarding.PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.ota.UpdateViewModel;
import com.zensaro.companion.app.ui.ota.UpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.recipe.RecipeSearchViewModel;
import com.zensaro.companion.app.ui.recipe.RecipeSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.recipe.RecipeTabViewModel;
import com.zensaro.companion.app.ui.recipe.RecipeTabViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.recipe.RecipeViewModel;
import com.zensaro.companion.app.ui.recipe.RecipeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.registration.EmailCaptureViewModel;
import com.zensaro.companion.app.ui.registration.EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.registration.EmailSignupService;
import com.zensaro.companion.app.ui.registration.ProductRegistrationViewModel;
import com.zensaro.companion.app.ui.registration.ProductRegistrationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.settings.AppSettingsViewModel;
import com.zensaro.companion.app.ui.settings.AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.settings.FuelTankViewModel;
import com.zensaro.companion.app.ui.settings.FuelTankViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.settings.SettingsViewModel;
import com.zensaro.companion.app.ui.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.whatsnew.WhatsNewViewModel;
import com.zensaro.companion.app.ui.whatsnew.WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.app.ui.wifiSetup.WifiSetupViewModel;
import com.zensaro.companion.app.ui.wifiSetup.WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zensaro.companion.appliance.GetApplianceDeviceStateUseCase;
import com.zensaro.companion.appliance.GetApplianceDisplayNameUseCase;
import com.zensaro.companion.appliance.GetApplianceHardwareVersionUseCase;
import com.zensaro.companion.appliance.GetApplianceOtherCapabilitiesUseCase;
import com.zensaro.companion.appliance.GetApplianceOverallConnectivityUseCase;
import com.zensaro.companion.appliance.GetApplianceProbeCountUseCase;
import com.zensaro.companion.appliance.GetApplianceSensorsUseCase;
import com.zensaro.companion.appliance.GetApplianceSoftwareVersionUseCase;
import com.zensaro.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.zensaro.companion.appliance.GetDisconnectedPairedApplianceListUseCase;
import com.zensaro.companion.appliance.GetPairingRequiredUseCase;
import com.zensaro.companion.appliance.GetProbeTemperatureRangeUseCase;
import com.zensaro.companion.appliance.IsGlobalTankScaleSupportedUseCase;
import com.zensaro.companion.appliance.PairOvenUseCase;
import com.zensaro.companion.appliance.SetApplianceCustomNameAction;
import com.zensaro.companion.appliance.SetApplianceDisplayOptionsUseCase;
import com.zensaro.companion.appliance.SetApplianceTemperatureUnitAction;
import com.zensaro.companion.appliance.SetGlobalTankWeights;
import com.zensaro.companion.appliance.TrackApplianceLastSeen;
import com.zensaro.companion.appliance.TrackPendingOnboardingActions;
import com.zensaro.companion.appliance.chart.SaveCsvFileUseCase;
import com.zensaro.companion.appliance.communication.di.CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory;
import com.zensaro.companion.appliance.communication.impl.CompanionApplianceCommunication;
import com.zensaro.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.zensaro.companion.appliance.cook.ReloadActiveSessionHistoryUseCase;
import com.zensaro.companion.appliance.ota.GetRequiredOtaAlertUseCase;
import com.zensaro.companion.appliance.ota.OtaCompletedUseCase;
import com.zensaro.companion.appliance.ota.RestartGrillAction;
import com.zensaro.companion.appliance.ota.StartOtaAction;
import com.zensaro.companion.appliance.ota.StartOtaOnAppLaunch;
import com.zensaro.companion.appliance.ota.TrackAllAppliancesOtaUseCase;
import com.zensaro.companion.appliance.primitives.SetSmokeBoostAction;
import com.zensaro.companion.appliance.primitives.SetTemperatureRangeAction;
import com.zensaro.companion.appliance.primitives.SetTimerAction;
import com.zensaro.companion.appliance.primitives.ShutDownGrillAction;
import com.zensaro.companion.appliance.primitives.ToggleKnobLightsAction;
import com.zensaro.companion.appliance.scan.UnPairWithApplianceUseCase;
import com.zensaro.companion.appliance.wifi.ClearNetworkCredentialsAction;
import com.zensaro.companion.appliance.wifi.GetApplianceWifiMacAddressAction;
import com.zensaro.companion.appliance.wifi.GetNetworkCredentialsUseCase;
import com.zensaro.companion.appliance.wifi.GetWifiScanResultsAction;
import com.zensaro.companion.appliance.wifi.ShareWifiCredentialsAction;
import com.zensaro.companion.appreview.AppReviewRepository;
import com.zensaro.companion.appreview.AppReviewSharedPreferences;
import com.zensaro.companion.appreview.SdkAppReviewRepositoryProvider;
import com.zensaro.companion.appreview.SdkAppReviewRepositoryProviderImpl;
import com.zensaro.companion.appreview.SubmitCookSessionForAppReviewUseCase;
import com.zensaro.companion.di.ClockModule_Companion_ClockFactory;
import com.zensaro.companion.di.DomainModule_Companion_ApplianceManagerFactory;
import com.zensaro.companion.di.DomainModule_Companion_BleConnectionRepository$domain_releaseFactory;
import com.zensaro.companion.di.DomainModule_Companion_BleScanner$domain_releaseFactory;
import com.zensaro.companion.di.DomainModule_Companion_Cipher$domain_releaseFactory;
import com.zensaro.companion.di.DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory;
import com.zensaro.companion.di.DomainModule_Companion_FcmManagerFactory;
import com.zensaro.companion.di.DomainModule_Companion_ResourcesFactory;
import com.zensaro.companion.di.DomainModule_Companion_SendAnalyticsEventsFactory;
import com.zensaro.companion.di.SubscriptionModule;
import com.zensaro.companion.di.SubscriptionModule_SubscriptionRepositoryFactory;
import com.zensaro.companion.helpers.JuneSharedPreferences;
import com.zensaro.companion.helpers.PermissionRequestHistory;
import com.zensaro.companion.notifications.HandlePushNotificationUseCase;
import com.zensaro.companion.notifications.InitializePushTokenRegistration;
import com.zensaro.companion.notifications.PushTokenRepository;
import com.zensaro.companion.notifications.RegisterPushTokenUseCase;
import com.zensaro.companion.notifications.TrackApplianceNotifications;
import com.zensaro.companion.notifications.fcm.FcmTokenRepository;
import com.zensaro.companion.pairing.ble.PairToApplianceUseCase;
import com.zensaro.companion.pairing.ble.RemoveExistingPairingUseCase;
import com.zensaro.companion.pairing.ble.actions.ConnectToApplianceAction;
import com.zensaro.companion.pairing.ble.actions.CreateFakePairingAction;
import com.zensaro.companion.pairing.ble.actions.ExchangeKeysAction;
import com.zensaro.companion.pairing.ble.actions.ForgetBleConnectionAction;
import com.zensaro.companion.pairing.ble.scanning.GetBluetoothStateAction;
import com.zensaro.companion.pairing.ble.scanning.ScanForAppliancesUseCase;
import com.zensaro.companion.recipe.CompleteCookSessionAction;
import com.zensaro.companion.recipe.CreateRecipeSessionFromCookStatusUseCase;
import com.zensaro.companion.recipe.RemoveExpiredRecipeSessionsUseCase;
import com.zensaro.companion.recipe.RemoveRecipeSessionFromCookStatusUseCase;
import com.zensaro.companion.recipe.StartCookSessionUseCase;
import com.zensaro.companion.recipe.StopCookSessionUseCase;
import com.zensaro.companion.recipe.TrackCookStatus;
import com.zensaro.companion.recipe.UserConfirmationUseCase;
import com.zensaro.companion.repositories.CompanionSettingsRepository;
import com.zensaro.companion.rest.ProductRegistrationService;
import com.zensaro.companion.rest.ProductRegistrationServiceModule;
import com.zensaro.companion.rest.ProductRegistrationServiceModule_ProductRegistrationServiceFactory;
import com.zensaro.companion.rest.RegisterProductUseCase;
import com.zensaro.companion.whatsnew.GetWhatsNewItemsUseCase;
import com.zensaro.companion.whatsnew.SetWhatsNewScreenShouldBeShown;
import com.zensaro.companion.whatsnew.ShouldShowWhatsNewScreen;
import com.zensaro.config.GetCountryConfigUseCase;
import com.zensaro.config.SdkUsageType;
import com.zensaro.connectivity.AndroidBleStateProvider;
import com.zensaro.connectivity.AndroidNetworkStateProvider;
import com.zensaro.connectivity.NetworkSignalStrengthRepository;
import com.zensaro.connectivity.NetworkTypeRepository;
import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.connectivity.di.CommonConnectivityModule_Companion_HttpLogInterceptorFactory;
import com.zensaro.cook.GetApplianceStatusUseCase;
import com.zensaro.cook.GetBurnerStatusUseCase;
import com.zensaro.cook.GetCookCavityInfoUseCase;
import com.zensaro.cook.GetCookModeUseCase;
import com.zensaro.cook.GetCookTargetsInfoUseCase;
import com.zensaro.cook.GetSimpleIntensityUseCase;
import com.zensaro.cook.GetStopCookingCountdownUseCase;
import com.zensaro.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.zensaro.db.ApplianceMetadataDao;
import com.zensaro.db.CommonAppSettingsDao;
import com.zensaro.db.DatabaseModule;
import com.zensaro.db.DatabaseModule_ProvideApplianceMetadataDaoFactory;
import com.zensaro.db.DatabaseModule_ProvidePendingPairingActionsDaoFactory;
import com.zensaro.db.DatabaseModule_ProvideRecipeDatabaseFactory;
import com.zensaro.db.DatabaseModule_ProvideRecipeSessionDaoFactory;
import com.zensaro.db.DatabaseModule_ProvideSavedRecipeDaoFactory;
import com.zensaro.db.PendingOnboardingActionsDao;
import com.zensaro.db.RecipeDatabase;
import com.zensaro.db.RecipeSessionDao;
import com.zensaro.db.SavedRecipeDao;
import com.zensaro.di.CommonReleaseModule_Companion_CurlInterceptorFactory;
import com.zensaro.di.ReleaseOnBoardingPrefs;
import com.zensaro.di.ReleaseTweakCookStep;
import com.zensaro.di.SdkConfigModule;
import com.zensaro.di.SdkConfigModule_SdkConfigResolver$domain_releaseFactory;
import com.zensaro.directus.ApolloClientProvider;
import com.zensaro.directus.ApolloClientProviderModule_Companion_ApolloClientProviderFactory;
import com.zensaro.directus.DefaultDirectusQueryTypeRepository;
import com.zensaro.directus.DirectusClientInitializer;
import com.zensaro.directus.DirectusJwtRepository;
import com.zensaro.directus.DirectusJwtTokenServiceModule;
import com.zensaro.directus.DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory;
import com.zensaro.directus.DirectusQueryTypeRepository;
import com.zensaro.locale.CountryIsoRepository;
import com.zensaro.locale.DefaultCountryIsoRepository;
import com.zensaro.locale.DefaultSystemLocaleRepository;
import com.zensaro.locale.SystemLocaleRepository;
import com.zensaro.logging.InMemoryLogSequenceRepository;
import com.zensaro.logging.LogLevelOverrideRepository;
import com.zensaro.logging.LogSequenceRepository;
import com.zensaro.logging.RemoteLogLevelOverrideRepository;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.nux.OnBoardingPrefs;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.primitives.CancelIgnitionRequestAction;
import com.zensaro.primitives.ProbeTargetTemperatureAction;
import com.zensaro.primitives.SetCookModeAction;
import com.zensaro.primitives.SetIRIntensityAction;
import com.zensaro.recipe.TweakCookStep;
import com.zensaro.recipe.repository.LanguageRepository;
import com.zensaro.recipe.repository.LanguageRepositoryImpl;
import com.zensaro.recipe.repository.LanguageRepositoryModule_Companion_DispatcherFactory;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.recipe.repository.RecipeRepositoryImpl;
import com.zensaro.recipe.search.RecipeSearchRepository;
import com.zensaro.recipe.search.RecipeSearchRepositoryImpl;
import com.zensaro.rest.AuthTokenRepository;
import com.zensaro.sdk.cloud.AppClientRepositoryImpl;
import com.zensaro.sdk.cloud.ApplianceManager;
import com.zensaro.sdk.cloud.InitializeSdk;
import com.zensaro.sdk.cloud.SdkModule_Companion_AuthTokenRepositoryFactory;
import com.zensaro.sdk.cloud.subscription.SubscriptionRepository;
import com.zensaro.settings.CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory;
import com.zensaro.settings.CommonAppSettingsRepository;
import com.zensaro.settings.CommonAppSettingsRepositoryImpl;
import com.zensaro.util.AndroidAppVersionRepository;
import com.zensaro.util.AppClientRepository;
import com.zensaro.util.AppNotificationHelper;
import com.zensaro.util.AppSession;
import com.zensaro.util.AppSessionModule_Companion_AppSessionFactory;
import com.zensaro.util.AppVersionRepository;
import com.zensaro.util.AppVisibilityRepository;
import com.zensaro.util.AppVisibilityRepositoryImpl;
import com.zensaro.util.ApplianceInfoRepository;
import com.zensaro.util.ApplianceMetadataRepository;
import com.zensaro.util.ApplianceMetadataRepositoryImpl;
import com.zensaro.util.ApplicationInitializer;
import com.zensaro.util.CommonCoroutineScopeModule;
import com.zensaro.util.CommonCoroutineScopeModule_CommonCoroutineScopeFactory;
import com.zensaro.util.DefaultDispatcherProvider;
import com.zensaro.util.DispatcherProvider;
import com.zensaro.util.PendingOnboardingActionsRepository;
import com.zensaro.util.PendingOnboardingActionsRepositoryImpl;
import com.zensaro.util.SdkInitializationRepository;
import com.zensaro.version.GetMinimumApplianceSoftwareVersionAction;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import java.time.Clock;
import java.util.Map;
import java.util.Set;

import tw.i0_2;
import tw.m0_2;

/**
 * Has no fields and a private constructor, so it is never instantiated. builder() is its only
 * public entry point, and everything else lives in the nested classes.
 */
public final class DaggerApp_HiltComponents_SingletonC {

  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call. Two builders produce two unrelated SingletonCImpl
   * instances, each with its own provider fields, so objects reached through one graph do not come
   * from the other's providers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the seven modules that SingletonCImpl needs. Only applicationContextModule has a
   * setter. The other six fields are assigned nowhere except in build, which fills them with new
   * module objects.
   */
  public static final class Builder {

    /**
     * The one module a caller must supply. Every binding that needs the application context, such
     * as the recipe database in case 11 or LocaleHelper in case 16, reaches it through this
     * object, which build hands on to SingletonCImpl unchanged.
     */
    private vq.a_2 applicationContextModule;

    /**
     * These fields stay null until build runs, because Builder offers no method to set them. build
     * then replaces each null with a new module instance.
     */
    private CommonCoroutineScopeModule commonCoroutineScopeModule;
    private DatabaseModule databaseModule;
    private DirectusJwtTokenServiceModule directusJwtTokenServiceModule;
    private ProductRegistrationServiceModule productRegistrationServiceModule;
    private SdkConfigModule sdkConfigModule;
    private SubscriptionModule subscriptionModule;

    private Builder() {
    }

    /**
     * Stores the module after passing it through xq.d_2.b and returns this, so calls can be
     * chained. A second call replaces the first value.
     */
    public Builder applicationContextModule(vq.a_2 applicationContextModule) {
      this.applicationContextModule = xq.d_2.b(applicationContextModule);
      return this;
    }

    /**
     * Handles the required context module first, then fills any missing modules and creates a new
     * SingletonCImpl. The module fields keep their values, so a second build on the same Builder
     * reuses the six module objects from the first build. It still creates a fresh SingletonCImpl
     * with fresh providers.
     */
    public App_HiltComponents.SingletonC build() {
      xq.d_2.a(applicationContextModule, vq.a_2.class);
      // Each null check makes build create a module only once. On a repeat build the check is
      // false, and the earlier instance is passed again.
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
      // The arguments follow SingletonCImpl's parameter order. Each has a distinct type, so a
      // mismatch fails to compile rather than silently swapping modules.
      return new SingletonCImpl(applicationContextModule, commonCoroutineScopeModule, databaseModule, directusJwtTokenServiceModule, productRegistrationServiceModule, sdkConfigModule, subscriptionModule);
    }
  }

  /**
   * Obtained from SingletonCImpl.a(). Callers set the Service with a(service) and then call d().
   * The builder remembers the singleton component, so the resulting ServiceCImpl reads the same
   * shared provider fields as every other component of that graph.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {

    private final SingletonCImpl singletonCImpl;

    /**
     * Set by a(service) and read only by d(), so d must follow a.
     */
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Returns this so that a(...) and d() can be chained in one expression.
     */
    @Override
    public ServiceCBuilder a(Service service) {
      this.service = xq.d_2.b(service);
      return this;
    }

    /**
     * Builds a new ServiceCImpl on each call, passing it the stored Service and the shared
     * singleton component.
     */
    @Override
    public App_HiltComponents.ServiceC d() {
      xq.d_2.a(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Carries all four enclosing components, so that a component for a view inside a fragment can
   * reach bindings at every level. The class defines only its constructor.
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
   * Holds the singleton, activity-retained and activity components that a fragment-level component
   * needs. The class defines only its constructor.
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
   * Same shape as FragmentCBuilder, for views attached directly to an activity. It keeps the three
   * enclosing components and defines only its constructor.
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
   * Collects a SavedStateHandle through b and a lifecycle object through a, then d() creates a
   * ViewModelCImpl. Both setters must run before d, in either order, because d reads both fields.
   * ActivityCImpl creates a new builder each time d() or a() is called on it.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Becomes ViewModelCImpl.savedStateHandle. The seven view models with ids 1, 6, 8, 13, 19, 20
     * and 22 receive it as their first constructor argument.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Passed on to the ViewModelCImpl constructor together with the handle; its type is qq.c_2.
     */
    private qq.c_2 viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Returns this for chaining. Calling it again replaces the stored handle.
     */
    @Override
    public ViewModelCBuilder b(SavedStateHandle handle) {
      this.savedStateHandle = xq.d_2.b(handle);
      return this;
    }

    /**
     * Returns this for chaining. Its order relative to b does not matter, because d reads both
     * fields only when it runs.
     */
    @Override
    public ViewModelCBuilder a(qq.c_2 viewModelLifecycle) {
      this.viewModelLifecycle = xq.d_2.b(viewModelLifecycle);
      return this;
    }

    /**
     * Each call yields a new ViewModelCImpl with its own 25 providers. Two view-model components
     * therefore never share view-model instances through these providers.
     */
    @Override
    public App_HiltComponents.ViewModelC d() {
      xq.d_2.a(savedStateHandle, SavedStateHandle.class);
      xq.d_2.a(viewModelLifecycle, qq.c_2.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Created by ActivityRetainedCImpl.b(). Every ActivityCImpl it builds shares that retained
   * component and passes it on to the view-model builders it creates.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Returns this so that a(activity) can be followed directly by d().
     */
    @Override
    public ActivityCBuilder a(Activity activity) {
      this.activity = xq.d_2.b(activity);
      return this;
    }

    /**
     * Builds a new ActivityCImpl per call. The activity is passed to the constructor, which keeps
     * only the two enclosing components.
     */
    @Override
    public App_HiltComponents.ActivityC d() {
      xq.d_2.a(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Needs no input beyond the singleton component. It is created by SingletonCImpl.h().
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {

    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each call creates a separate ActivityRetainedCImpl, and with it a separate
     * lifecycleProvider.
     */
    @Override
    public App_HiltComponents.ActivityRetainedC d() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Fills the injected fields of the two service classes. Shared objects come from
   * SingletonCImpl's provider fields. The push-notification handler is built fresh for each
   * FcmService injection.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {

    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference that matches the other components; it equals this from construction onward.
     */
    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * The overload is chosen by the static type of the argument. It only forwards to
     * injectFcmService.
     */
    @Override
    public void inject(FcmService fcmService) {
      injectFcmService(fcmService);
    }

    @Override
    public void inject(CompanionOtaService companionOtaService) {
      injectCompanionOtaService(companionOtaService);
    }

    /**
     * Sets two fields through FcmService_MembersInjector: the push-token use case from provider id
     * 38 and a newly built notification handler. It returns the same instance that was passed in.
     */
    private FcmService injectFcmService(FcmService instance) {
      FcmService_MembersInjector.injectRegisterPushTokenUseCase(instance, (RegisterPushTokenUseCase) singletonCImpl.registerPushTokenUseCaseProvider.get());
      FcmService_MembersInjector.injectHandlePushNotificationUseCase(instance, handlePushNotificationUseCase());
      return instance;
    }

    /**
     * Builds a new handler on every call. It uses the application context and five shared
     * singletons: the notification helper (id 42), recipe repository (id 10), LocaleHelper (id
     * 16), TemperatureUnitHelper (id 26) and app visibility (id 5).
     */
    private HandlePushNotificationUseCase handlePushNotificationUseCase() {
      return new HandlePushNotificationUseCase(vq.c_2.a(singletonCImpl.applicationContextModule), (AppNotificationHelper) singletonCImpl.appNotificationHelperProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryProvider.get());
    }

    /**
     * Fills four fields from singleton providers ids 42, 5, 1 and 6.
     * trackAllAppliancesOtaUseCaseProvider also feeds companionOtaServiceStartInitializer, so both
     * the service and that initializer read from one provider.
     */
    private CompanionOtaService injectCompanionOtaService(CompanionOtaService instance) {
      CompanionOtaService_MembersInjector.injectNotificationHelper(instance, (AppNotificationHelper) singletonCImpl.appNotificationHelperProvider.get());
      CompanionOtaService_MembersInjector.injectAppVisibilityRepository(instance, (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryProvider.get());
      CompanionOtaService_MembersInjector.injectDispatcherProvider(instance, (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());
      CompanionOtaService_MembersInjector.injectTrackAllAppliancesOtaUseCase(instance, (TrackAllAppliancesOtaUseCase) singletonCImpl.trackAllAppliancesOtaUseCaseProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the four enclosing components and declares no inject methods or providers of its own.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Keeps references to the three enclosing components and declares no bindings of its own.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Mirrors FragmentCImpl for views attached to an activity. It stores the three enclosing
   * components and nothing else.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Injects MainActivity and hands out view-model builders. Every ViewModelCBuilder it creates
   * receives this activity's activityRetainedCImpl, so view-model components under one retained
   * component share that parent.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Forwards to injectMainActivity. MainActivity is the only activity type this component
     * injects.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * Returns a new ViewModelCBuilder on every call, bound to the singleton and retained
     * components. The caller still has to supply the handle and the lifecycle.
     */
    @Override
    public tq.d_2 d() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Combines the 25 strings from b() with a new ViewModelCBuilder through uq.b_2.a. b() is
     * recomputed on each call rather than kept.
     */
    @Override
    public uq.a_2.b_2 a() {
      return uq.b_2.a(b(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Returns 25 strings, one per view model, in the same order as the keys in ViewModelCImpl.a().
     * Both lists name the same view models, so adding or removing a view model touches both.
     */
    @Override
    public Set<String> b() {
      return y_2.V(AppSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ApplianceDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ApplianceTilesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AppliancesRepairViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompanionUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FuelTankViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GuidanceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OnboardingVideoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OnboardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OvenAppliancesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PairToApplianceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PermissionRequestHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProbeDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProductRegistrationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecipeSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecipeTabViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecipeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScanForAppliancesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ShowTemperatureAlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ShowTimerAlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WhatsNewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WifiSetupViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Sets five MainActivity fields. The analytics worker is built anew for each injection. The
     * injected string comes from the same static factory call that
     * submitCookSessionForAppReviewUseCase makes.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectAppVisibilityRepository(instance, (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryProvider.get());
      MainActivity_MembersInjector.injectAppReviewRepository(instance, (AppReviewRepository) singletonCImpl.appReviewRepositoryProvider.get());
      MainActivity_MembersInjector.injectAnalyticsPayloadWorker(instance, analyticsPayloadWorker());
      MainActivity_MembersInjector.injectString(instance, MainModule_Companion_AppReviewAppNameFactory.appReviewAppName());
      MainActivity_MembersInjector.injectSendAnalyticsUseCase(instance, (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get());
      return instance;
    }

    /**
     * Calls get() on androidNetworkStateProviderProvider twice and casts the results to
     * NetworkSignalStrengthRepository and NetworkTypeRepository. Case 31 returns an
     * AndroidNetworkStateProvider, so that class must implement both types, or these casts throw
     * ClassCastException. GetPairedApplianceListUseCase is created directly, with no arguments.
     */
    private AnalyticsPayloadWorker analyticsPayloadWorker() {
      return new AnalyticsPayloadWorker(new GetPairedApplianceListUseCase(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (NetworkSignalStrengthRepository) singletonCImpl.androidNetworkStateProviderProvider.get(), (NetworkTypeRepository) singletonCImpl.androidNetworkStateProviderProvider.get(), (AndroidBleStateProvider) singletonCImpl.androidBleStateProviderProvider.get(), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());
    }
  }

  /**
   * Holds one provider per view model, plus helper methods that assemble use cases. A new instance
   * comes from each ViewModelCBuilder.d(), and all its providers share this one savedStateHandle.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Read by SwitchingProvider cases 1, 6, 8, 13, 19, 20 and 22 when they construct their view
     * model.
     */
    private final SavedStateHandle savedStateHandle;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * One field per view model, with ids 0 to 24 in case-sensitive order of the view-model class
     * names. For example, AppSettingsViewModel sorts before ApplianceDetailsViewModel because
     * uppercase S comes before lowercase l, so they get ids 0 and 1.
     */
    private mt.a_2 appSettingsViewModelProvider;

    private mt.a_2 applianceDetailsViewModelProvider;

    private mt.a_2 applianceTilesViewModelProvider;

    private mt.a_2 appliancesRepairViewModelProvider;

    private mt.a_2 companionUpdateViewModelProvider;

    private mt.a_2 emailCaptureViewModelProvider;

    private mt.a_2 fuelTankViewModelProvider;

    private mt.a_2 guidanceViewModelProvider;

    private mt.a_2 onboardingVideoViewModelProvider;

    private mt.a_2 onboardingViewModelProvider;

    private mt.a_2 ovenAppliancesViewModelProvider;

    private mt.a_2 pairToApplianceViewModelProvider;

    private mt.a_2 permissionRequestHistoryViewModelProvider;

    private mt.a_2 probeDashboardViewModelProvider;

    private mt.a_2 productRegistrationViewModelProvider;

    private mt.a_2 recipeSearchViewModelProvider;

    private mt.a_2 recipeTabViewModelProvider;

    private mt.a_2 recipeViewModelProvider;

    private mt.a_2 scanForAppliancesViewModelProvider;

    private mt.a_2 settingsViewModelProvider;

    private mt.a_2 showTemperatureAlertViewModelProvider;

    private mt.a_2 showTimerAlertViewModelProvider;

    private mt.a_2 updateViewModelProvider;

    private mt.a_2 whatsNewViewModelProvider;

    private mt.a_2 wifiSetupViewModelProvider;

    /**
     * Assigns singletonCImpl and activityRetainedCImpl before calling initialize, because
     * initialize passes those fields into every SwitchingProvider. Running initialize first would
     * give all 25 providers null references.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        qq.c_2 viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Gives each provider field a SwitchingProvider whose id must equal the case label that builds
     * that view model. A mismatched id makes a provider build a different view model from the one
     * its field and map key name.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final qq.c_2 viewModelLifecycleParam) {
      // Example: appSettingsViewModelProvider carries id 0, so its get() runs case 0 and returns a
      // new AppSettingsViewModel.
      this.appSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.applianceDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.applianceTilesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.appliancesRepairViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.companionUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.emailCaptureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.fuelTankViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.guidanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.onboardingVideoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.ovenAppliancesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.pairToApplianceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.permissionRequestHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.probeDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.productRegistrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.recipeSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.recipeTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.recipeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.scanForAppliancesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.showTemperatureAlertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.showTimerAlertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.updateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.whatsNewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.wifiSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Builds a new CompanionSettingsRepository around the ApplianceManager from provider id 48 on
     * each call. Many cases call this, and getProbeTemperatureRangeUseCase calls it too, so one
     * view model can end up with two separate repositories.
     */
    private CompanionSettingsRepository companionSettingsRepository() {
      return new CompanionSettingsRepository((ApplianceManager) singletonCImpl.applianceManagerProvider.get());
    }

    /**
     * New on each call. Several helpers in this class take only the dispatcher provider (id 1):
     * this one, setApplianceDisplayOptionsUseCase, setApplianceTemperatureUnitAction,
     * setIrIntensityAction and toggleKnobLightsAction.
     */
    private CompleteCookSessionAction completeCookSessionAction() {
      return new CompleteCookSessionAction((DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());
    }

    /**
     * Calls the static BLE connection repository factory directly instead of going through a
     * provider field. forgetBleConnectionAction makes a second, separate call to the same factory.
     */
    private ConnectToApplianceAction connectToApplianceAction() {
      return new ConnectToApplianceAction(DomainModule_Companion_BleConnectionRepository$domain_releaseFactory.bleConnectionRepository$domain_release());
    }

    private CreateFakePairingAction createFakePairingAction() {
      return new CreateFakePairingAction(DomainModule_Companion_Cipher$domain_releaseFactory.cipher$domain_release(), DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release());
    }

    /**
     * Takes the same two static factories as createFakePairingAction, the cipher and the companion
     * info provider, and calls each again here. pairToApplianceUseCase uses both actions.
     */
    private ExchangeKeysAction exchangeKeysAction() {
      return new ExchangeKeysAction(DomainModule_Companion_Cipher$domain_releaseFactory.cipher$domain_release(), DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release());
    }

    private ForgetBleConnectionAction forgetBleConnectionAction() {
      return new ForgetBleConnectionAction(DomainModule_Companion_BleConnectionRepository$domain_releaseFactory.bleConnectionRepository$domain_release());
    }

    /**
     * New on each call and depends only on TemperatureUnitHelper (id 26). Cases 2, 6, 11, 19, 22
     * and 24 use it.
     */
    private GetApplianceStatusUseCase getApplianceStatusUseCase() {
      return new GetApplianceStatusUseCase((TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get());
    }

    /**
     * Casts the BLE state singleton (id 46) to ResourceStateProvider. bleResourceStateProvider()
     * exposes the same provider with the same cast.
     */
    private GetBluetoothStateAction getBluetoothStateAction() {
      return new GetBluetoothStateAction((ResourceStateProvider) singletonCImpl.androidBleStateProviderProvider.get());
    }

    private GetCompanionInfoUseCase getCompanionInfoUseCase() {
      return new GetCompanionInfoUseCase(DomainModule_Companion_CompanionInfoProvider$domain_releaseFactory.companionInfoProvider$domain_release());
    }

    /**
     * Builds a new use case from the context and three singletons (ids 10, 16 and 26). Cases 1, 2,
     * 7, 13, 17, 20 and 21 call it, and getProbeTemperatureRangeUseCase calls it again.
     */
    private GetCookTargetsInfoUseCase getCookTargetsInfoUseCase() {
      return new GetCookTargetsInfoUseCase(vq.c_2.a(singletonCImpl.applicationContextModule), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get());
    }

    /**
     * Wraps provider id 8 in a new use case. Only case 17 uses it.
     */
    private GetDisconnectedPairedApplianceListUseCase getDisconnectedPairedApplianceListUseCase() {
      return new GetDisconnectedPairedApplianceListUseCase((GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * New on each call. It combines the context, a new GetAppliancePairingAction,
     * ApplianceInfoRepository (id 9) and GetCountryConfigUseCase (id 34). Only case 1 requests it.
     */
    private GetHardwareErrorsUseCase getHardwareErrorsUseCase() {
      return new GetHardwareErrorsUseCase(vq.c_2.a(singletonCImpl.applicationContextModule), new GetAppliancePairingAction(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get());
    }

    /**
     * Built on the Apollo client provider (id 14) and the dispatcher provider (id 1). Its only
     * caller is isCompanionUpdateRequiredUseCase.
     */
    private GetMinimumRequiredAppVersionUseCase getMinimumRequiredAppVersionUseCase() {
      return new GetMinimumRequiredAppVersionUseCase((ApolloClientProvider) singletonCImpl.apolloClientProviderProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());
    }

    /**
     * A new wrapper around provider id 8; case 3 is its only user.
     */
    private GetPairingRequiredUseCase getPairingRequiredUseCase() {
      return new GetPairingRequiredUseCase((GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * Nests two other helpers, so each call creates a fresh GetCookTargetsInfoUseCase and
     * CompanionSettingsRepository in addition to the ones the calling view model gets directly. In
     * case 1, for example, ApplianceDetailsViewModel receives two of each: one passed directly and
     * one inside this use case.
     */
    private GetProbeTemperatureRangeUseCase getProbeTemperatureRangeUseCase() {
      return new GetProbeTemperatureRangeUseCase(getCookTargetsInfoUseCase(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), companionSettingsRepository());
    }

    /**
     * Needs only the application context. WhatsNewViewModel in case 23 is its only user.
     */
    private GetWhatsNewItemsUseCase getWhatsNewItemsUseCase() {
      return new GetWhatsNewItemsUseCase(vq.c_2.a(singletonCImpl.applicationContextModule));
    }

    /**
     * Creates its own GetOtaStatusUseCase each time. That object is separate from the
     * GetOtaStatusUseCase objects that cases 2, 19 and 22 receive directly.
     */
    private IsApplianceUpdateRequiredUseCase isApplianceUpdateRequiredUseCase() {
      return new IsApplianceUpdateRequiredUseCase(new GetOtaStatusUseCase());
    }

    /**
     * Chains to getMinimumRequiredAppVersionUseCase. Each CompanionUpdateViewModel (case 4)
     * therefore receives a new two-level chain that ends in the shared Apollo and dispatcher
     * providers.
     */
    private IsCompanionUpdateRequiredUseCase isCompanionUpdateRequiredUseCase() {
      return new IsCompanionUpdateRequiredUseCase(getMinimumRequiredAppVersionUseCase());
    }

    /**
     * Builds its own GetApplianceSensorsUseCase. Cases 6 and 19 call it.
     */
    private IsGlobalTankScaleSupportedUseCase isGlobalTankScaleSupportedUseCase() {
      return new IsGlobalTankScaleSupportedUseCase(new GetApplianceSensorsUseCase());
    }

    /**
     * Wraps the ApplianceManager from provider id 48, the same source that
     * companionSettingsRepository uses. Only case 10 requests it.
     */
    private PairOvenUseCase pairOvenUseCase() {
      return new PairOvenUseCase((ApplianceManager) singletonCImpl.applianceManagerProvider.get());
    }

    /**
     * Assembles seven collaborators: three fresh connection, key-exchange and fake-pairing
     * actions, a new RemoveExistingPairingUseCase, the shared ApplianceInfoRepository (id 9), the
     * analytics use case (id 47), and a forget-connection action built last. Each
     * PairToApplianceViewModel (case 11) gets its own copy of every fresh part.
     */
    private PairToApplianceUseCase pairToApplianceUseCase() {
      return new PairToApplianceUseCase(connectToApplianceAction(), exchangeKeysAction(), createFakePairingAction(), new RemoveExistingPairingUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get(), forgetBleConnectionAction());
    }

    /**
     * Takes the product registration service from provider id 52, a new paired-appliance list use
     * case and LocaleHelper (id 16).
     */
    private RegisterProductUseCase registerProductUseCase() {
      return new RegisterProductUseCase((ProductRegistrationService) singletonCImpl.productRegistrationServiceProvider.get(), new GetPairedApplianceListUseCase(), (LocaleHelper) singletonCImpl.localeHelperProvider.get());
    }

    /**
     * Calls the static BLE scanner factory directly and pairs it with ApplianceInfoRepository (id
     * 9) and a new GetPairedApplianceListUseCase. Case 18 is its only caller.
     */
    private ScanForAppliancesUseCase scanForAppliancesUseCase() {
      return new ScanForAppliancesUseCase(DomainModule_Companion_BleScanner$domain_releaseFactory.bleScanner$domain_release(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), new GetPairedApplianceListUseCase());
    }

    private SetApplianceDisplayOptionsUseCase setApplianceDisplayOptionsUseCase() {
      return new SetApplianceDisplayOptionsUseCase((DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());
    }

    private SetApplianceTemperatureUnitAction setApplianceTemperatureUnitAction() {
      return new SetApplianceTemperatureUnitAction((DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());
    }

    private SetIRIntensityAction setIrIntensityAction() {
      return new SetIRIntensityAction((DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());
    }

    /**
     * This helper and shouldShowWhatsNewScreen both take the context plus the result of provider
     * id 41. The setter and the check therefore get their preferences object from the same
     * provider.
     */
    private SetWhatsNewScreenShouldBeShown setWhatsNewScreenShouldBeShown() {
      return new SetWhatsNewScreenShouldBeShown(vq.c_2.a(singletonCImpl.applicationContextModule), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());
    }

    private ShouldShowWhatsNewScreen shouldShowWhatsNewScreen() {
      return new ShouldShowWhatsNewScreen(vq.c_2.a(singletonCImpl.applicationContextModule), (JuneSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());
    }

    /**
     * Receives the TweakCookStep from provider id 54, which case 54 fills with a
     * ReleaseTweakCookStep.
     */
    private StartCookSessionUseCase startCookSessionUseCase() {
      return new StartCookSessionUseCase((TweakCookStep) singletonCImpl.releaseTweakCookStepProvider.get());
    }

    private ToggleKnobLightsAction toggleKnobLightsAction() {
      return new ToggleKnobLightsAction((DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());
    }

    /**
     * Needs only the recipe repository (id 10). Cases 19 and 22 each get a new instance.
     */
    private UnPairWithApplianceUseCase unPairWithApplianceUseCase() {
      return new UnPairWithApplianceUseCase((RecipeRepository) singletonCImpl.recipeRepositoryProvider.get());
    }

    /**
     * Returns the map produced by chaining x_2 calls over 25 pairs of fully qualified class name
     * and provider field. The 25 passed to x_2.b equals the number of pairs. The keys follow the
     * same order as the provider fields and ids 0 to 24.
     */
    @Override
    public Map a() {
      return x_2.b(25).f("com.zensaro.companion.app.ui.settings.AppSettingsViewModel", appSettingsViewModelProvider).f("com.zensaro.companion.app.ui.appliances.ApplianceDetailsViewModel", applianceDetailsViewModelProvider).f("com.zensaro.companion.app.ui.appliances.tiles.ApplianceTilesViewModel", applianceTilesViewModelProvider).f("com.zensaro.companion.app.ui.appliances.pairing.repair.AppliancesRepairViewModel", appliancesRepairViewModelProvider).f("com.zensaro.companion.app.ui.CompanionUpdateViewModel", companionUpdateViewModelProvider).f("com.zensaro.companion.app.ui.registration.EmailCaptureViewModel", emailCaptureViewModelProvider).f("com.zensaro.companion.app.ui.settings.FuelTankViewModel", fuelTankViewModelProvider).f("com.zensaro.companion.app.ui.guidance.GuidanceViewModel", guidanceViewModelProvider).f("com.zensaro.companion.app.ui.onboarding.OnboardingVideoViewModel", onboardingVideoViewModelProvider).f("com.zensaro.companion.app.ui.onboarding.OnboardingViewModel", onboardingViewModelProvider).f("com.zensaro.companion.app.ui.appliances.OvenAppliancesViewModel", ovenAppliancesViewModelProvider).f("com.zensaro.companion.app.ui.appliances.pairing.PairToApplianceViewModel", pairToApplianceViewModelProvider).f("com.zensaro.companion.app.ui.onboarding.PermissionRequestHistoryViewModel", permissionRequestHistoryViewModelProvider).f("com.zensaro.companion.app.ui.guidance.ProbeDashboardViewModel", probeDashboardViewModelProvider).f("com.zensaro.companion.app.ui.registration.ProductRegistrationViewModel", productRegistrationViewModelProvider).f("com.zensaro.companion.app.ui.recipe.RecipeSearchViewModel", recipeSearchViewModelProvider).f("com.zensaro.companion.app.ui.recipe.RecipeTabViewModel", recipeTabViewModelProvider).f("com.zensaro.companion.app.ui.recipe.RecipeViewModel", recipeViewModelProvider).f("com.zensaro.companion.app.ui.appliances.scan.ScanForAppliancesViewModel", scanForAppliancesViewModelProvider).f("com.zensaro.companion.app.ui.settings.SettingsViewModel", settingsViewModelProvider).f("com.zensaro.companion.app.ui.guidance.ShowTemperatureAlertViewModel", showTemperatureAlertViewModelProvider).f("com.zensaro.companion.app.ui.guidance.ShowTimerAlertViewModel", showTimerAlertViewModelProvider).f("com.zensaro.companion.app.ui.ota.UpdateViewModel", updateViewModelProvider).f("com.zensaro.companion.app.ui.whatsnew.WhatsNewViewModel", whatsNewViewModelProvider).f("com.zensaro.companion.app.ui.wifiSetup.WifiSetupViewModel", wifiSetupViewModelProvider).a();
    }

    // Creates the view model registered under the given id.
    private static final class SwitchingProvider<T> implements mt.a_2 {

      /**
       * References to the three enclosing component objects. get() reads their fields and helpers
       * at the moment it runs, not when the provider is created.
       */
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; selects the case in get(). Valid values are 0 to 24.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds a new view model on every call. Each case calls its constructor with arguments
       * gathered from singleton providers, ViewModelCImpl helpers and use cases created on the
       * spot. Nothing here stores the result, so repeated get() calls on one provider return
       * distinct objects.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0:
          return new AppSettingsViewModel(viewModelCImpl.getCompanionInfoUseCase(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get(), viewModelCImpl.companionSettingsRepository(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig());

          // The largest constructor here, with 37 arguments. Its probe-range use case nests an
          // extra GetCookTargetsInfoUseCase and CompanionSettingsRepository, so the view model
          // holds two of each. Singletons come from ids 9, 10, 16, 26, 1, 43 and 47; most actions
          // are created right here with no arguments.
          case 1:
          return new ApplianceDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.resources(), new GetApplianceDeviceStateUseCase(), singletonCImpl.getApplianceDisplayNameUseCase(), viewModelCImpl.isApplianceUpdateRequiredUseCase(), new GetCookModeUseCase(), new GetCookCavityInfoUseCase(), new SetSmokeBoostAction(), new ProbeTargetTemperatureAction(), new SetTimerAction(), viewModelCImpl.getCookTargetsInfoUseCase(), new SaveCsvFileUseCase(), new GetActiveSessionSnapshotsUseCase(), new ReloadActiveSessionHistoryUseCase(), new ShutDownGrillAction(), new SetTemperatureRangeAction(), viewModelCImpl.toggleKnobLightsAction(), viewModelCImpl.companionSettingsRepository(), viewModelCImpl.getBluetoothStateAction(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), new GetAppliancePairingAction(), viewModelCImpl.getHardwareErrorsUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), new GetApplianceProbeCountUseCase(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (ApplianceMetadataRepository) singletonCImpl.applianceMetadataRepositoryProvider.get(), viewModelCImpl.getProbeTemperatureRangeUseCase(), new GetBurnerStatusUseCase(), viewModelCImpl.setIrIntensityAction(), new SetCookModeAction(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get(), new CancelIgnitionRequestAction(), new GetSimpleIntensityUseCase(), new GetApplianceOtherCapabilitiesUseCase(), new GetStopCookingCountdownUseCase());

          // Mixes helpers and singletons. The OTA alert use case comes from provider id 49, which
          // reads app visibility (id 5) and the displayable-appliances provider (id 8).
          case 2:
          return new ApplianceTilesViewModel(viewModelCImpl.getApplianceStatusUseCase(), new GetCookCavityInfoUseCase(), viewModelCImpl.getCookTargetsInfoUseCase(), new GetOtaStatusUseCase(), new GetCookModeUseCase(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get(), (GetRequiredOtaAlertUseCase) singletonCImpl.getRequiredOtaAlertUseCaseProvider.get(), viewModelCImpl.companionSettingsRepository(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get());

          // Needs only two objects: the pairing-required check built over provider id 8 and a new
          // RemoveExistingPairingUseCase.
          case 3:
          return new AppliancesRepairViewModel(viewModelCImpl.getPairingRequiredUseCase(), new RemoveExistingPairingUseCase());

          case 4:
          return new CompanionUpdateViewModel(viewModelCImpl.isCompanionUpdateRequiredUseCase());

          case 5:
          return new EmailCaptureViewModel((EmailSignupService) singletonCImpl.emailSignupServiceProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get());

          // The dispatcher from provider id 1 is cast to DefaultDispatcherProvider rather than
          // DispatcherProvider. This works because case 1 of the singleton switch returns a
          // DefaultDispatcherProvider. Changing that case to another DispatcherProvider type would
          // make this cast fail at runtime.
          case 6:
          return new FuelTankViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getApplianceStatusUseCase(), viewModelCImpl.isGlobalTankScaleSupportedUseCase(), new SetGlobalTankWeights(), singletonCImpl.getConnectedPairedApplianceListUseCase(), (PendingOnboardingActionsRepository) singletonCImpl.pendingOnboardingActionsRepositoryProvider.get(), (DefaultDispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());

          // Takes the Clock from provider id 30 and resources from a new factory call. The
          // connected-appliance list comes from a SingletonCImpl helper and is created anew here.
          case 7:
          return new GuidanceViewModel(new GetActiveSessionSnapshotsUseCase(), viewModelCImpl.getCookTargetsInfoUseCase(), new GetPairedApplianceListUseCase(), new GetApplianceDeviceStateUseCase(), singletonCImpl.getConnectedPairedApplianceListUseCase(), singletonCImpl.resources(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), new StopCookSessionUseCase(), new SetTimerAction(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), viewModelCImpl.companionSettingsRepository(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), viewModelCImpl.completeCookSessionAction(), (Clock) singletonCImpl.clockProvider.get());

          case 8:
          return new OnboardingVideoViewModel(viewModelCImpl.savedStateHandle, (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get());

          // The onboarding preferences come from provider id 51, filled by ReleaseOnBoardingPrefs
          // and cast to OnBoardingPrefs.
          case 9:
          return new OnboardingViewModel((ApplianceMetadataRepository) singletonCImpl.applianceMetadataRepositoryProvider.get(), new GetAppliancePairingAction(), (OnBoardingPrefs) singletonCImpl.releaseOnBoardingPrefsProvider.get());

          case 10:
          return new OvenAppliancesViewModel(viewModelCImpl.pairOvenUseCase());

          case 11:
          return new PairToApplianceViewModel(viewModelCImpl.pairToApplianceUseCase(), viewModelCImpl.companionSettingsRepository(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), new GetApplianceOverallConnectivityUseCase(), viewModelCImpl.getApplianceStatusUseCase(), viewModelCImpl.setApplianceTemperatureUnitAction());

          // Casts the result of provider id 41 to PermissionRequestHistory. Case 39 casts that
          // same result to AppReviewSharedPreferences, so the class that case 41 returns must
          // implement both types for these casts to hold.
          case 12:
          return new PermissionRequestHistoryViewModel((PermissionRequestHistory) singletonCImpl.juneSharedPreferencesProvider.get());

          case 13:
          return new ProbeDashboardViewModel(viewModelCImpl.savedStateHandle, new GetApplianceDeviceStateUseCase(), new GetAppliancePairingAction(), new GetCookCavityInfoUseCase(), viewModelCImpl.getCookTargetsInfoUseCase(), viewModelCImpl.companionSettingsRepository(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), new GetActiveSessionSnapshotsUseCase(), new GetApplianceProbeCountUseCase(), new ReloadActiveSessionHistoryUseCase());

          case 14:
          return new ProductRegistrationViewModel((ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), viewModelCImpl.registerProductUseCase(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), (CountryIsoRepository) singletonCImpl.countryIsoRepositoryProvider.get());

          case 15:
          return new RecipeSearchViewModel((GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), (RecipeSearchRepository) singletonCImpl.recipeSearchRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get());

          // Receives GetDisplayablePairedAppliancesUseCase in the first and sixth positions, both
          // fetched from provider id 8 through separate get() calls.
          case 16:
          return new RecipeTabViewModel((GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), (RecipeSearchRepository) singletonCImpl.recipeSearchRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get());

          // Gets the coroutine scope from provider id 7 cast to m0_2, plus the clock (id 30). It
          // also receives both the connected and the disconnected paired-appliance lists, each
          // built over provider id 8.
          case 17:
          return new RecipeViewModel((Clock) singletonCImpl.clockProvider.get(), (m0_2) singletonCImpl.coroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), new GetPairedApplianceListUseCase(), singletonCImpl.resources(), viewModelCImpl.companionSettingsRepository(), viewModelCImpl.getCookTargetsInfoUseCase(), new GetActiveSessionSnapshotsUseCase(), viewModelCImpl.startCookSessionUseCase(), new StopCookSessionUseCase(), new UserConfirmationUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), singletonCImpl.getConnectedPairedApplianceListUseCase(), viewModelCImpl.getDisconnectedPairedApplianceListUseCase(), new GetApplianceProbeCountUseCase(), viewModelCImpl.completeCookSessionAction(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get(), viewModelCImpl.isApplianceUpdateRequiredUseCase(), singletonCImpl.getApplianceDisplayNameUseCase(), new GetAppliancePairingAction());

          case 18:
          return new ScanForAppliancesViewModel(viewModelCImpl.getBluetoothStateAction(), viewModelCImpl.scanForAppliancesUseCase());

          // Takes 30 arguments. They include the subscription repository (id 55), common app
          // settings (id 19), pending onboarding actions (id 44), and the OTA-completed and
          // report-starting use cases, which SingletonCImpl helpers build fresh here.
          case 19:
          return new SettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.getApplianceDisplayNameUseCase(), new GetApplianceHardwareVersionUseCase(), new GetAppliancePairingAction(), new GetApplianceSoftwareVersionUseCase(), viewModelCImpl.getApplianceStatusUseCase(), viewModelCImpl.getCompanionInfoUseCase(), new GetNetworkCredentialsUseCase(), new GetOtaStatusUseCase(), singletonCImpl.otaCompletedUseCase(), new StartOtaAction(), viewModelCImpl.isGlobalTankScaleSupportedUseCase(), viewModelCImpl.unPairWithApplianceUseCase(), new SetGlobalTankWeights(), viewModelCImpl.companionSettingsRepository(), viewModelCImpl.setApplianceTemperatureUnitAction(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), viewModelCImpl.setApplianceDisplayOptionsUseCase(), singletonCImpl.startInstabugReportUseCase(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig(), singletonCImpl.setApplianceCustomNameAction(), (CommonAppSettingsRepository) singletonCImpl.commonAppSettingsRepositoryProvider.get(), new GetApplianceOverallConnectivityUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), (SubscriptionRepository) singletonCImpl.subscriptionRepositoryProvider.get(), (SendAnalyticsUseCase) singletonCImpl.sendAnalyticsEventsProvider.get(), singletonCImpl.getConnectedPairedApplianceListUseCase(), (PendingOnboardingActionsRepository) singletonCImpl.pendingOnboardingActionsRepositoryProvider.get(), new GetApplianceWifiMacAddressAction());

          // Like case 1, it gets two CompanionSettingsRepository objects and two
          // GetCookTargetsInfoUseCase objects: one pair directly and one inside
          // getProbeTemperatureRangeUseCase.
          case 20:
          return new ShowTemperatureAlertViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.companionSettingsRepository(), (TemperatureUnitHelper) singletonCImpl.temperatureUnitHelperProvider.get(), viewModelCImpl.getCookTargetsInfoUseCase(), new GetAppliancePairingAction(), new ProbeTargetTemperatureAction(), new SetTemperatureRangeAction(), new GetApplianceProbeCountUseCase(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), viewModelCImpl.getProbeTemperatureRangeUseCase(), viewModelCImpl.isApplianceUpdateRequiredUseCase(), singletonCImpl.getApplianceDisplayNameUseCase());

          case 21:
          return new ShowTimerAlertViewModel(viewModelCImpl.getCookTargetsInfoUseCase(), new SetTimerAction());

          // Uses the singleton helpers otaCompletedUseCase and restartGrillAction. Each builds its
          // own RestartGrillAction, so this view model holds two, both wrapping the controller
          // repository from id 17.
          case 22:
          return new UpdateViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.getApplianceDisplayNameUseCase(), new GetAppliancePairingAction(), new GetApplianceSoftwareVersionUseCase(), new GetApplianceControllerVersionUseCase(), viewModelCImpl.getApplianceStatusUseCase(), new GetOtaStatusUseCase(), singletonCImpl.otaCompletedUseCase(), singletonCImpl.restartGrillAction(), new ShutDownGrillAction(), new StartOtaAction(), viewModelCImpl.unPairWithApplianceUseCase(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get());

          // All three arguments come from ViewModelCImpl helpers, and two of them share provider
          // id 41.
          case 23:
          return new WhatsNewViewModel(viewModelCImpl.getWhatsNewItemsUseCase(), viewModelCImpl.shouldShowWhatsNewScreen(), viewModelCImpl.setWhatsNewScreenShouldBeShown());

          case 24:
          return new WifiSetupViewModel(viewModelCImpl.getApplianceStatusUseCase(), new GetNetworkCredentialsUseCase(), new GetWifiScanResultsAction(), new ShareWifiCredentialsAction(), new ClearNetworkCredentialsAction());

          // Reached only if a provider carries an id outside 0 to 24. initialize assigns no such
          // id, so a new provider field needs a matching case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Owns one lifecycle provider and creates activity builders. ViewModelCBuilder and
   * ActivityCBuilder keep a reference to it, so components under one retained component share its
   * lifecycle provider.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Filled once by initialize from SwitchingProvider id 0 passed through xq.a_2.b. a() reads it
     * on every call.
     */
    private mt.a_2 lifecycleProvider;

    /**
     * singletonCImpl must be assigned first, because initialize passes it into the
     * SwitchingProvider.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      initialize();
    }

    private void initialize() {
      this.lifecycleProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Goes through lifecycleProvider on each call instead of keeping its own copy, so callers see
     * whatever that provider returns.
     */
    @Override
    public qq.a_2 a() {
      return (qq.a_2) lifecycleProvider.get();
    }

    /**
     * Each call returns a new ActivityCBuilder tied to this retained component.
     */
    @Override
    public tq.a_2 b() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * A one-case variant of the switching provider: the only valid id is 0.
     */
    private static final class SwitchingProvider<T> implements mt.a_2 {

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
        // Any other id would mean initialize passed a value with no case; it fails with an
        // AssertionError that carries that id.
        if (id != 0) {
          throw new AssertionError(id);
        }
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
      }
    }
  }

  /**
   * The root component. It keeps the seven modules, one provider field per shared binding (ids 0
   * to 55), private helpers that build objects fresh on each call, and the public accessors and
   * builders that other components and callers use.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {

    /**
     * The modules are kept because provider cases and helpers pass them to static factories.
     * databaseModule goes to the database and DAO factories, sdkConfigModule to
     * sdkConfigResolver$domain_release, and the coroutine-scope, JWT token service,
     * product-registration and subscription modules to cases 7, 32, 52 and 55.
     */
    private final vq.a_2 applicationContextModule;

    private final CommonCoroutineScopeModule commonCoroutineScopeModule;

    private final DatabaseModule databaseModule;

    private final SdkConfigModule sdkConfigModule;

    private final DirectusJwtTokenServiceModule directusJwtTokenServiceModule;

    private final ProductRegistrationServiceModule productRegistrationServiceModule;

    private final SubscriptionModule subscriptionModule;

    /**
     * Self reference passed to every SwitchingProvider and builder created here; it equals this.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field below is assigned once in initialize. All of them except
     * authTokenRepositoryProvider are first passed through xq.a_2.b.
     */
    private mt.a_2 appSessionProvider;

    private mt.a_2 dispatcherProviderProvider;

    private mt.a_2 logSequenceRepositoryProvider;

    private mt.a_2 logLevelOverrideRepositoryProvider;

    private mt.a_2 appVisibilityRepositoryProvider;

    private mt.a_2 coroutineScopeProvider;

    private mt.a_2 recipeDatabaseProvider;

    private mt.a_2 countryIsoRepositoryProvider;

    private mt.a_2 apolloClientProviderProvider;

    private mt.a_2 languageDispatcherProvider;

    private mt.a_2 languageRepositoryProvider;

    private mt.a_2 recipeRepositoryProvider;

    private mt.a_2 localeHelperProvider;

    private mt.a_2 applianceInfoRepositoryProvider;

    private mt.a_2 displayablePairedAppliancesUseCaseProvider;

    private mt.a_2 applianceControllerRepositoryProvider;

    private mt.a_2 trackAllAppliancesOtaUseCaseProvider;

    private mt.a_2 appClientRepositoryProvider;

    private mt.a_2 commonAppSettingsRepositoryProvider;

    private mt.a_2 instabugErrorReporterProvider;

    private mt.a_2 buildPropertiesProvider;

    private mt.a_2 sdkUsageTypeProvider;

    private mt.a_2 otaInfoApiProvider;

    private mt.a_2 applianceCommunicationProvider;

    private mt.a_2 initializeSdkProvider;

    private mt.a_2 temperatureUnitHelperProvider;

    private mt.a_2 systemLocaleRepositoryProvider;

    private mt.a_2 applicationInitializersProvider;

    private mt.a_2 clockProvider;

    private mt.a_2 androidNetworkStateProviderProvider;

    private mt.a_2 authTokenRepositoryProvider;

    private mt.a_2 directusJwtTokenServiceProvider;

    private mt.a_2 directusJwtRepositoryProvider;

    private mt.a_2 getCountryConfigUseCaseProvider;

    private mt.a_2 directusQueryTypeRepositoryProvider;

    private mt.a_2 directusClientInitializerProvider;

    private mt.a_2 fcmManagerProvider;

    private mt.a_2 fcmTokenRepositoryProvider;

    private mt.a_2 registerPushTokenUseCaseProvider;

    private mt.a_2 sdkAppReviewRepositoryProviderProvider;

    private mt.a_2 juneSharedPreferencesProvider;

    private mt.a_2 appReviewRepositoryProvider;

    private mt.a_2 appNotificationHelperProvider;

    private mt.a_2 applianceMetadataRepositoryProvider;

    private mt.a_2 pendingOnboardingActionsRepositoryProvider;

    private mt.a_2 appVersionRepositoryProvider;

    private mt.a_2 androidBleStateProviderProvider;

    private mt.a_2 sendAnalyticsEventsProvider;

    private mt.a_2 applianceManagerProvider;

    private mt.a_2 getRequiredOtaAlertUseCaseProvider;

    private mt.a_2 emailSignupServiceProvider;

    private mt.a_2 releaseOnBoardingPrefsProvider;

    private mt.a_2 productRegistrationServiceProvider;

    private mt.a_2 recipeSearchRepositoryProvider;

    private mt.a_2 releaseTweakCookStepProvider;

    private mt.a_2 subscriptionRepositoryProvider;

    private SingletonCImpl(vq.a_2 applicationContextModuleParam,
        CommonCoroutineScopeModule commonCoroutineScopeModuleParam,
        DatabaseModule databaseModuleParam,
        DirectusJwtTokenServiceModule directusJwtTokenServiceModuleParam,
        ProductRegistrationServiceModule productRegistrationServiceModuleParam,
        SdkConfigModule sdkConfigModuleParam, SubscriptionModule subscriptionModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.commonCoroutineScopeModule = commonCoroutineScopeModuleParam;
      this.databaseModule = databaseModuleParam;
      this.sdkConfigModule = sdkConfigModuleParam;
      this.directusJwtTokenServiceModule = directusJwtTokenServiceModuleParam;
      this.productRegistrationServiceModule = productRegistrationServiceModuleParam;
      this.subscriptionModule = subscriptionModuleParam;
      initialize(applicationContextModuleParam, commonCoroutineScopeModuleParam, databaseModuleParam, directusJwtTokenServiceModuleParam, productRegistrationServiceModuleParam, sdkConfigModuleParam, subscriptionModuleParam);
    }

    /**
     * Assigns all 56 provider fields with dependencies first: each field that a case reads is set
     * before that case's own provider is created. For example, apolloClientProviderProvider (id
     * 14) and languageDispatcherProvider (id 15) come before languageRepositoryProvider (id 13),
     * which comes before recipeRepositoryProvider (id 10). get() reads fields when it runs, so any
     * get() made before a field is assigned would find it null.
     */
    private void initialize(final vq.a_2 applicationContextModuleParam,
        final CommonCoroutineScopeModule commonCoroutineScopeModuleParam,
        final DatabaseModule databaseModuleParam,
        final DirectusJwtTokenServiceModule directusJwtTokenServiceModuleParam,
        final ProductRegistrationServiceModule productRegistrationServiceModuleParam,
        final SdkConfigModule sdkConfigModuleParam, final SubscriptionModule subscriptionModuleParam) {
      this.appSessionProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 0));
      this.dispatcherProviderProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 1));
      this.logSequenceRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 2));
      this.logLevelOverrideRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 3));
      // Id 4 is left out here and assigned further down. Its case first needs ids 5, 6, 18, 26 and
      // 27, which it reaches through the start, bug-report and shake-gesture initializers.
      this.appVisibilityRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 5));
      this.coroutineScopeProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 7));
      this.recipeDatabaseProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 11));
      this.countryIsoRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 12));
      this.apolloClientProviderProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 14));
      this.languageDispatcherProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 15));
      this.languageRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 13));
      this.recipeRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 10));
      this.localeHelperProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 16));
      // Id 9 is set after ids 10 and 16, which case 9 reads, and before id 8, whose case reads id
      // 9.
      this.applianceInfoRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 9));
      this.displayablePairedAppliancesUseCaseProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 8));
      this.applianceControllerRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 17));
      // Id 6 waits until ids 7, 8 and 17 exist. Its case reads the scope and the displayable
      // appliances, and otaCompletedUseCase reaches the controller repository through
      // restartGrillAction.
      this.trackAllAppliancesOtaUseCaseProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 6));
      this.appClientRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 20));
      this.commonAppSettingsRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 19));
      this.instabugErrorReporterProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 21));
      this.buildPropertiesProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 22));
      this.sdkUsageTypeProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 23));
      this.otaInfoApiProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 25));
      // Id 24 follows id 25 because case 24 passes the OTA info API from provider 25 into
      // CompanionApplianceCommunication.
      this.applianceCommunicationProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 24));
      // Id 18 comes after ids 19 to 25 and the earlier 0, 1 and 2, all of which case 18 reads.
      this.initializeSdkProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 18));
      this.temperatureUnitHelperProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 26));
      this.systemLocaleRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 27));
      this.applicationInitializersProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 4));
      this.clockProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 30));
      this.androidNetworkStateProviderProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 31));
      // The only provider stored without xq.a_2.b, so every get() on it runs case 33 again. Cases
      // 32 and 52 each call get() on it, and registerAppClientInitializer passes it on through
      // xq.a_2.a.
      this.authTokenRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 33);
      // Id 32 comes before id 29 because case 29 receives this provider through xq.a_2.a.
      this.directusJwtTokenServiceProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 32));
      this.directusJwtRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 29));
      this.getCountryConfigUseCaseProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 34));
      this.directusQueryTypeRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 35));
      // Id 28 is set after ids 29, 34 and 35, all three of which its case reads.
      this.directusClientInitializerProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 28));
      this.fcmManagerProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 37));
      // Id 37 comes before id 36 because case 36 hands provider 37 on through xq.a_2.a.
      this.fcmTokenRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 36));
      this.registerPushTokenUseCaseProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 38));
      this.sdkAppReviewRepositoryProviderProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 40));
      this.juneSharedPreferencesProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 41));
      // Id 39 follows ids 40 and 41, which case 39 reads along with the clock (id 30).
      this.appReviewRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 39));
      this.appNotificationHelperProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 42));
      this.applianceMetadataRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 43));
      this.pendingOnboardingActionsRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 44));
      this.appVersionRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 45));
      this.androidBleStateProviderProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 46));
      this.sendAnalyticsEventsProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 47));
      this.applianceManagerProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 48));
      this.getRequiredOtaAlertUseCaseProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 49));
      this.emailSignupServiceProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 50));
      this.releaseOnBoardingPrefsProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 51));
      this.productRegistrationServiceProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 52));
      this.recipeSearchRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 53));
      this.releaseTweakCookStepProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 54));
      this.subscriptionRepositoryProvider = xq.a_2.b(new SwitchingProvider<>(singletonCImpl, 55));
    }

    /**
     * Sets App's fields in a fixed order: the logging initializer, the dispatcher, then the set of
     * application initializers. Building that set calls get() on many providers, among them ids 4,
     * 28 and 18, so those providers have been asked for their objects by the time injection
     * returns.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectInitializeLogging(instance, initializeLogging());
      App_MembersInjector.injectDispatcherProvider(instance, (DispatcherProvider) dispatcherProviderProvider.get());
      App_MembersInjector.injectApplicationInitializers(instance, setOfApplicationInitializer());
      return instance;
    }

    /**
     * New on each call, with only the dispatcher (id 1). setOfApplicationInitializer is its only
     * caller.
     */
    private AlgoliaClientInitializer algoliaClientInitializer() {
      return new AlgoliaClientInitializer((DispatcherProvider) dispatcherProviderProvider.get());
    }

    /**
     * Each DAO helper calls its DatabaseModule factory with the database from provider id 11. DAOs
     * are therefore requested anew on every call, while the database always comes through one
     * provider field.
     */
    private ApplianceMetadataDao applianceMetadataDao() {
      return DatabaseModule_ProvideApplianceMetadataDaoFactory.provideApplianceMetadataDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    /**
     * Uses a static factory that takes no module argument, unlike the three DAO helpers that pass
     * databaseModule.
     */
    private CommonAppSettingsDao commonAppSettingsDao() {
      return CommonAppSettingsModule_Companion_CommonAppSettingsDao$domain_releaseFactory.commonAppSettingsDao$domain_release((RecipeDatabase) recipeDatabaseProvider.get());
    }

    /**
     * Receives the clock, recipe repository, a new paired-list use case, and the locale and unit
     * helpers. It also gets a further use case that wraps the repository from provider id 39
     * together with the name from the same factory that injectMainActivity uses.
     */
    private CreateRecipeSessionFromCookStatusUseCase createRecipeSessionFromCookStatusUseCase() {
      return new CreateRecipeSessionFromCookStatusUseCase((Clock) clockProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), new GetPairedApplianceListUseCase(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), submitCookSessionForAppReviewUseCase());
    }

    /**
     * Wraps provider id 8. It is used by cases 1, 17, 19, 20 and 22 of the view-model switch and
     * by case 42 here.
     */
    private GetApplianceDisplayNameUseCase getApplianceDisplayNameUseCase() {
      return new GetApplianceDisplayNameUseCase((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
    }

    /**
     * Another thin wrapper over provider id 8, built new for view-model cases 6, 7, 17 and 19 and
     * for trackPendingOnboardingActions.
     */
    private GetConnectedPairedApplianceListUseCase getConnectedPairedApplianceListUseCase() {
      return new GetConnectedPairedApplianceListUseCase((GetDisplayablePairedAppliancesUseCase) displayablePairedAppliancesUseCaseProvider.get());
    }

    private InitializeFirebase initializeFirebase() {
      return new InitializeFirebase(vq.c_2.a(applicationContextModule));
    }

    /**
     * Gathers app session, dispatcher, SDK initialization (id 18), app client (id 20), and the
     * appliance info, recipe, locale, unit, country and system-locale singletons. It adds a fresh
     * SKU use case, a new paired-list use case and the SDK config resolver. Only case 4 of the
     * singleton switch builds it.
     */
    private InitializeInstabug initializeInstabug() {
      return new InitializeInstabug(vq.b_2.a(applicationContextModule), (AppSession) appSessionProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get(), WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig(), (SdkInitializationRepository) initializeSdkProvider.get(), (AppClientRepository) appClientRepositoryProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), getApplianceSkuUseCase(), new GetPairedApplianceListUseCase(), (RecipeRepository) recipeRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (CountryIsoRepository) countryIsoRepositoryProvider.get(), (SystemLocaleRepository) systemLocaleRepositoryProvider.get(), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(sdkConfigModule));
    }

    /**
     * Only injectApp calls this. The log sequence repository it receives (id 2) comes from the
     * same provider that case 18 passes into InitializeSdk.
     */
    private InitializeLogging initializeLogging() {
      return new InitializeLogging(vq.b_2.a(applicationContextModule), (AppSession) appSessionProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get(), (LogSequenceRepository) logSequenceRepositoryProvider.get(), (LogLevelOverrideRepository) logLevelOverrideRepositoryProvider.get());
    }

    private InitializeLokalise initializeLokalise() {
      return new InitializeLokalise(vq.c_2.a(applicationContextModule));
    }

    /**
     * Pairs the push-token repository (id 36) with the registration use case (id 38). Case 38
     * itself reads id 36, so both arguments lead back to one repository provider.
     */
    private InitializePushTokenRegistration initializePushTokenRegistration() {
      return new InitializePushTokenRegistration((PushTokenRepository) fcmTokenRepositoryProvider.get(), (RegisterPushTokenUseCase) registerPushTokenUseCaseProvider.get());
    }

    /**
     * Builds a fresh report-starting use case for itself through the helper below, separate from
     * the one view-model case 19 receives.
     */
    private InitializeShakeGesture initializeShakeGesture() {
      return new InitializeShakeGesture(vq.b_2.a(applicationContextModule), (DispatcherProvider) dispatcherProviderProvider.get(), startInstabugReportUseCase());
    }

    /**
     * Each call builds its own GetAppliancePairingAction, SKU use case and RestartGrillAction
     * around the shared scope (id 7). Case 6 and view-model cases 19 and 22 call it.
     */
    private OtaCompletedUseCase otaCompletedUseCase() {
      return new OtaCompletedUseCase((m0_2) coroutineScopeProvider.get(), new GetAppliancePairingAction(), getApplianceSkuUseCase(), restartGrillAction());
    }

    private PendingOnboardingActionsDao pendingOnboardingActionsDao() {
      return DatabaseModule_ProvidePendingPairingActionsDaoFactory.providePendingPairingActionsDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    private RecipeSessionDao recipeSessionDao() {
      return DatabaseModule_ProvideRecipeSessionDaoFactory.provideRecipeSessionDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    /**
     * Receives the auth token provider itself through xq.a_2.a, not a value. It also gets SDK
     * initialization (id 18) and network state (id 31) cast to ResourceStateProvider.
     */
    private RegisterAppClientInitializer registerAppClientInitializer() {
      return new RegisterAppClientInitializer((SdkInitializationRepository) initializeSdkProvider.get(), (ResourceStateProvider) androidNetworkStateProviderProvider.get(), xq.a_2.a(authTokenRepositoryProvider));
    }

    /**
     * Needs the clock, the recipe repository and a new StopCookSessionUseCase. trackCookStatus is
     * its only caller.
     */
    private RemoveExpiredRecipeSessionsUseCase removeExpiredRecipeSessionsUseCase() {
      return new RemoveExpiredRecipeSessionsUseCase((Clock) clockProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), new StopCookSessionUseCase());
    }

    private RemoveRecipeSessionFromCookStatusUseCase removeRecipeSessionFromCookStatusUseCase() {
      return new RemoveRecipeSessionFromCookStatusUseCase((RecipeRepository) recipeRepositoryProvider.get());
    }

    /**
     * Calls the resources factory with the application context on every call. View-model cases 1,
     * 7 and 17 and singleton case 8 request it.
     */
    private Resources resources() {
      return DomainModule_Companion_ResourcesFactory.resources(vq.c_2.a(applicationContextModule));
    }

    /**
     * Creates a new action per call around the controller repository (id 17). otaCompletedUseCase
     * also calls this, so its action and a direct call's action are different objects.
     */
    private RestartGrillAction restartGrillAction() {
      return new RestartGrillAction((ApplianceControllerRepository) applianceControllerRepositoryProvider.get());
    }

    private SavedRecipeDao savedRecipeDao() {
      return DatabaseModule_ProvideSavedRecipeDaoFactory.provideSavedRecipeDao(databaseModule, (RecipeDatabase) recipeDatabaseProvider.get());
    }

    /**
     * Used by view-model case 19 and by trackPendingOnboardingActions; each gets its own action
     * over the dispatcher.
     */
    private SetApplianceCustomNameAction setApplianceCustomNameAction() {
      return new SetApplianceCustomNameAction((DispatcherProvider) dispatcherProviderProvider.get());
    }

    /**
     * Starts from the Iterable that provider id 4 returns, which case 4 builds from three
     * initializers. It then adds twelve more one at a time, ending with the SDK initializer from
     * provider id 18. The casts on ids 28 and 18 depend on those cases returning
     * ApplicationInitializer implementations.
     */
    private Set setOfApplicationInitializer() {
      return y_2.F(13).j((Iterable) applicationInitializersProvider.get()).a((ApplicationInitializer) directusClientInitializerProvider.get()).a(algoliaClientInitializer()).a(initializePushTokenRegistration()).a(startOtaOnAppLaunch()).a(trackCookStatus()).a(trackApplianceNotifications()).a(trackApplianceLastSeen()).a(trackPendingOnboardingActions()).a(initializeFirebase()).a(initializeLokalise()).a(registerAppClientInitializer()).a((ApplicationInitializer) initializeSdkProvider.get()).l();
    }

    /**
     * Reads the same app-visibility (id 5) and OTA tracking (id 6) providers that
     * injectCompanionOtaService uses. Only case 4 calls it.
     */
    private CompanionOtaService.StartInitializer companionOtaServiceStartInitializer() {
      return new CompanionOtaService.StartInitializer(vq.c_2.a(applicationContextModule), (AppVisibilityRepository) appVisibilityRepositoryProvider.get(), (TrackAllAppliancesOtaUseCase) trackAllAppliancesOtaUseCaseProvider.get());
    }

    /**
     * Depends only on the config factory. Its callers are initializeShakeGesture and view-model
     * case 19, and each gets a separate instance.
     */
    private StartInstabugReportUseCase startInstabugReportUseCase() {
      return new StartInstabugReportUseCase(WeberReleaseModule_Companion_InstabugConfigFactory.instabugConfig());
    }

    /**
     * Pairs the dispatcher with a fresh StartOtaAction and is added once to the initializer set.
     */
    private StartOtaOnAppLaunch startOtaOnAppLaunch() {
      return new StartOtaOnAppLaunch((DispatcherProvider) dispatcherProviderProvider.get(), new StartOtaAction());
    }

    private SubmitCookSessionForAppReviewUseCase submitCookSessionForAppReviewUseCase() {
      return new SubmitCookSessionForAppReviewUseCase((AppReviewRepository) appReviewRepositoryProvider.get(), MainModule_Companion_AppReviewAppNameFactory.appReviewAppName());
    }

    private TrackApplianceLastSeen trackApplianceLastSeen() {
      return new TrackApplianceLastSeen((DispatcherProvider) dispatcherProviderProvider.get(), (ApplianceMetadataRepository) applianceMetadataRepositoryProvider.get());
    }

    /**
     * Takes seven dependencies, including SDK initialization (id 18) and the notification helper
     * (id 42), which ServiceCImpl's push handler also uses.
     */
    private TrackApplianceNotifications trackApplianceNotifications() {
      return new TrackApplianceNotifications(vq.c_2.a(applicationContextModule), (RecipeRepository) recipeRepositoryProvider.get(), (SdkInitializationRepository) initializeSdkProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (AppNotificationHelper) appNotificationHelperProvider.get(), (AppVisibilityRepository) appVisibilityRepositoryProvider.get());
    }

    /**
     * Builds the create, remove and remove-expired recipe-session use cases fresh on each call. It
     * shares the scope (id 7), dispatcher, SDK initialization, recipe repository and helpers with
     * them.
     */
    private TrackCookStatus trackCookStatus() {
      return new TrackCookStatus((m0_2) coroutineScopeProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get(), (SdkInitializationRepository) initializeSdkProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), createRecipeSessionFromCookStatusUseCase(), removeRecipeSessionFromCookStatusUseCase(), removeExpiredRecipeSessionsUseCase(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get());
    }

    /**
     * Combines the connected-appliance list, pending onboarding actions (id 44), a new
     * SetGlobalTankWeights and setApplianceCustomNameAction.
     */
    private TrackPendingOnboardingActions trackPendingOnboardingActions() {
      return new TrackPendingOnboardingActions(getConnectedPairedApplianceListUseCase(), (PendingOnboardingActionsRepository) pendingOnboardingActionsRepositoryProvider.get(), new SetGlobalTankWeights(), setApplianceCustomNameAction(), (DispatcherProvider) dispatcherProviderProvider.get());
    }

    /**
     * Hands out a new ServiceCBuilder for each request.
     */
    @Override
    public tq.c_2 a() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public void inject(App app) {
      injectApp(app);
    }

    /**
     * Public accessor that also serves internal callers. Case 9, initializeInstabug and
     * otaCompletedUseCase each build a new instance through it.
     */
    @Override
    public GetApplianceSkuUseCase getApplianceSkuUseCase() {
      return new GetApplianceSkuUseCase((DispatcherProvider) dispatcherProviderProvider.get());
    }

    /**
     * Built fresh for each request from the dispatcher and ApplianceInfoRepository (id 9).
     */
    @Override
    public GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionAction() {
      return new GetMinimumApplianceSoftwareVersionAction((DispatcherProvider) dispatcherProviderProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get());
    }

    /**
     * Exposes provider id 31 as a ResourceStateProvider. Cases 29 and 38 and
     * registerAppClientInitializer apply the same cast.
     */
    @Override
    public ResourceStateProvider networkResourceStateProvider() {
      return (ResourceStateProvider) androidNetworkStateProviderProvider.get();
    }

    @Override
    public AppVersionRepository appVersionRepository() {
      return (AppVersionRepository) appVersionRepositoryProvider.get();
    }

    /**
     * Same pattern for provider id 46, whose AndroidBleStateProvider is also cast to
     * ResourceStateProvider in getBluetoothStateAction.
     */
    @Override
    public ResourceStateProvider bleResourceStateProvider() {
      return (ResourceStateProvider) androidBleStateProviderProvider.get();
    }

    /**
     * Each call returns a new ActivityRetainedCBuilder, and each d() on that builder creates a
     * separate retained component.
     */
    @Override
    public tq.b_2 h() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    // Creates the singleton-scoped binding registered under the given id.
    private static final class SwitchingProvider<T> implements mt.a_2 {

      /**
       * The component whose provider fields and helpers the cases read. The id picks which of the
       * 56 cases runs.
       */
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Runs the case for this id on every call. Cases that use new build a fresh object each
       * time, and cases that call a static factory return whatever that factory returns. Arguments
       * come from other provider fields, read at that moment.
       */
      @Override
      public Object get() {
        switch (id) {
          case 0:
          return AppSessionModule_Companion_AppSessionFactory.appSession();

          case 1:
          return new DefaultDispatcherProvider();

          case 2:
          return new InMemoryLogSequenceRepository();

          case 3:
          return new RemoteLogLevelOverrideRepository();

          // Combines three initializers, built by SingletonCImpl helpers, into the Iterable that
          // setOfApplicationInitializer adds first.
          case 4:
          return MainModule_Companion_ApplicationInitializersFactory.applicationInitializers(singletonCImpl.companionOtaServiceStartInitializer(), singletonCImpl.initializeInstabug(), singletonCImpl.initializeShakeGesture());

          case 5:
          return new AppVisibilityRepositoryImpl();

          // Reaches the controller repository (id 17) through otaCompletedUseCase and
          // restartGrillAction. This provider also feeds CompanionOtaService and its start
          // initializer.
          case 6:
          return new TrackAllAppliancesOtaUseCase((m0_2) singletonCImpl.coroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get(), new GetOtaStatusUseCase(), singletonCImpl.otaCompletedUseCase());

          case 7:
          return CommonCoroutineScopeModule_CommonCoroutineScopeFactory.commonCoroutineScope(singletonCImpl.commonCoroutineScopeModule, (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());

          // Through provider id 8, this feeds the display-name, connected, disconnected and
          // pairing-required helpers, as well as cases 6, 42 and 49 here. It reads
          // ApplianceInfoRepository from id 9.
          case 8:
          return new GetDisplayablePairedAppliancesUseCase((m0_2) singletonCImpl.coroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), new GetPairedApplianceListUseCase(), singletonCImpl.resources(), new GetApplianceOverallConnectivityUseCase(), new GetApplianceDeviceStateUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get());

          // Reads the recipe repository (id 10), a new paired-list use case, a new SKU use case
          // and LocaleHelper. Every reader casts the result to ApplianceInfoRepository.
          case 9:
          return new ApplianceInfoRepositoryImpl((RecipeRepository) singletonCImpl.recipeRepositoryProvider.get(), new GetPairedApplianceListUseCase(), singletonCImpl.getApplianceSkuUseCase(), (LocaleHelper) singletonCImpl.localeHelperProvider.get());

          // Gets two DAOs from helpers that both read the database provider (id 11), plus the
          // country ISO (id 12) and language (id 13) repositories.
          case 10:
          return new RecipeRepositoryImpl(singletonCImpl.recipeSessionDao(), singletonCImpl.savedRecipeDao(), (CountryIsoRepository) singletonCImpl.countryIsoRepositoryProvider.get(), (LanguageRepository) singletonCImpl.languageRepositoryProvider.get());

          // Passes the stored databaseModule and the application context to the factory. The DAO
          // helpers later read this database through recipeDatabaseProvider.
          case 11:
          return DatabaseModule_ProvideRecipeDatabaseFactory.provideRecipeDatabase(singletonCImpl.databaseModule, vq.c_2.a(singletonCImpl.applicationContextModule));

          case 12:
          return new DefaultCountryIsoRepository(vq.c_2.a(singletonCImpl.applicationContextModule));

          case 13:
          return new LanguageRepositoryImpl((ApolloClientProvider) singletonCImpl.apolloClientProviderProvider.get(), (i0_2) singletonCImpl.languageDispatcherProvider.get());

          case 14:
          return ApolloClientProviderModule_Companion_ApolloClientProviderFactory.apolloClientProvider();

          case 15:
          return LanguageRepositoryModule_Companion_DispatcherFactory.dispatcher();

          case 16:
          return new LocaleHelper(vq.c_2.a(singletonCImpl.applicationContextModule));

          case 17:
          return new ApplianceControllerRepositoryImpl();

          // Takes ten arguments, among them common app settings (id 19), the error reporter (id
          // 21), build properties (id 22), SDK usage type (id 23) and appliance communication (id
          // 24). Other code casts this object to SdkInitializationRepository and
          // ApplicationInitializer, so InitializeSdk must implement both.
          case 18:
          return new InitializeSdk(vq.b_2.a(singletonCImpl.applicationContextModule), (AppSession) singletonCImpl.appSessionProvider.get(), (CommonAppSettingsRepository) singletonCImpl.commonAppSettingsRepositoryProvider.get(), (LogSequenceRepository) singletonCImpl.logSequenceRepositoryProvider.get(), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (NonFatalErrorReporter) singletonCImpl.instabugErrorReporterProvider.get(), (BuildProperties) singletonCImpl.buildPropertiesProvider.get(), (SdkUsageType) singletonCImpl.sdkUsageTypeProvider.get(), (ApplianceCommunication) singletonCImpl.applianceCommunicationProvider.get());

          case 19:
          return new CommonAppSettingsRepositoryImpl((m0_2) singletonCImpl.coroutineScopeProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), singletonCImpl.commonAppSettingsDao(), (AppClientRepository) singletonCImpl.appClientRepositoryProvider.get());

          case 20:
          return new AppClientRepositoryImpl();

          case 21:
          return new InstabugErrorReporter();

          case 22:
          return new CompanionBuildProperties();

          case 23:
          return MainModule_Companion_SdkUsageTypeFactory.sdkUsageType();

          // Wraps the OTA info API from provider id 25, which case 25 gets from a static factory.
          case 24:
          return new CompanionApplianceCommunication((OtaInfoApi) singletonCImpl.otaInfoApiProvider.get());

          case 25:
          return CompanionApplianceCommunicationModule_Companion_CompanionOtaInfoApiFactory.companionOtaInfoApi();

          case 26:
          return new TemperatureUnitHelper((CountryIsoRepository) singletonCImpl.countryIsoRepositoryProvider.get());

          case 27:
          return new DefaultSystemLocaleRepository(vq.c_2.a(singletonCImpl.applicationContextModule));

          // Reads the JWT repository (id 29), country config (id 34) and query type repository (id
          // 35). It also takes two interceptors and the SDK config resolver, all built on the
          // spot.
          case 28:
          return new DirectusClientInitializer(vq.b_2.a(singletonCImpl.applicationContextModule), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), (DirectusJwtRepository) singletonCImpl.directusJwtRepositoryProvider.get(), (GetCountryConfigUseCase) singletonCImpl.getCountryConfigUseCaseProvider.get(), CommonConnectivityModule_Companion_HttpLogInterceptorFactory.httpLogInterceptor(), CommonReleaseModule_Companion_CurlInterceptorFactory.curlInterceptor(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (DirectusQueryTypeRepository) singletonCImpl.directusQueryTypeRepositoryProvider.get());

          // Gets the token service through xq.a_2.a on provider id 32, not as a value. The other
          // four arguments are fetched with get().
          case 29:
          return new DirectusJwtRepository((Clock) singletonCImpl.clockProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (ResourceStateProvider) singletonCImpl.androidNetworkStateProviderProvider.get(), (SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get(), xq.a_2.a(singletonCImpl.directusJwtTokenServiceProvider));

          case 30:
          return ClockModule_Companion_ClockFactory.clock();

          case 31:
          return new AndroidNetworkStateProvider(vq.c_2.a(singletonCImpl.applicationContextModule), (m0_2) singletonCImpl.coroutineScopeProvider.get());

          // Shares the auth token provider (id 33), the SDK config resolver and the two
          // interceptor factories with case 52, which builds the product registration service the
          // same way.
          case 32:
          return DirectusJwtTokenServiceModule_DirectusJwtTokenServiceFactory.directusJwtTokenService(singletonCImpl.directusJwtTokenServiceModule, (AuthTokenRepository) singletonCImpl.authTokenRepositoryProvider.get(), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), CommonConnectivityModule_Companion_HttpLogInterceptorFactory.httpLogInterceptor(), CommonReleaseModule_Companion_CurlInterceptorFactory.curlInterceptor());

          case 33:
          return SdkModule_Companion_AuthTokenRepositoryFactory.authTokenRepository();

          case 34:
          return new GetCountryConfigUseCase((CountryIsoRepository) singletonCImpl.countryIsoRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get(), (RecipeRepository) singletonCImpl.recipeRepositoryProvider.get());

          case 35:
          return new DefaultDirectusQueryTypeRepository();

          // Like case 29, it passes its second dependency (provider id 37) through xq.a_2.a
          // instead of calling get().
          case 36:
          return new FcmTokenRepository((SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get(), xq.a_2.a(singletonCImpl.fcmManagerProvider));

          case 37:
          return DomainModule_Companion_FcmManagerFactory.fcmManager();

          case 38:
          return new RegisterPushTokenUseCase((DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (ResourceStateProvider) singletonCImpl.androidNetworkStateProviderProvider.get(), (PushTokenRepository) singletonCImpl.fcmTokenRepositoryProvider.get());

          // Casts the result of provider id 41 to AppReviewSharedPreferences, while view-model
          // case 12 casts the same result to PermissionRequestHistory.
          case 39:
          return new AppReviewRepository(vq.c_2.a(singletonCImpl.applicationContextModule), (Clock) singletonCImpl.clockProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get(), (SdkAppReviewRepositoryProvider) singletonCImpl.sdkAppReviewRepositoryProviderProvider.get(), (AppReviewSharedPreferences) singletonCImpl.juneSharedPreferencesProvider.get());

          case 40:
          return new SdkAppReviewRepositoryProviderImpl((SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get());

          case 41:
          return new JuneSharedPreferences(vq.c_2.a(singletonCImpl.applicationContextModule));

          // Reads the display-name helper, appliance info (id 9) and the scope (id 7).
          // ServiceCImpl, CompanionOtaService and trackApplianceNotifications all use this object.
          case 42:
          return new AppNotificationHelper(singletonCImpl.getApplianceDisplayNameUseCase(), (ApplianceInfoRepository) singletonCImpl.applianceInfoRepositoryProvider.get(), (m0_2) singletonCImpl.coroutineScopeProvider.get());

          case 43:
          return new ApplianceMetadataRepositoryImpl(singletonCImpl.applianceMetadataDao());

          case 44:
          return new PendingOnboardingActionsRepositoryImpl(singletonCImpl.pendingOnboardingActionsDao());

          case 45:
          return new AndroidAppVersionRepository(vq.b_2.a(singletonCImpl.applicationContextModule));

          case 46:
          return new AndroidBleStateProvider(vq.c_2.a(singletonCImpl.applicationContextModule), (m0_2) singletonCImpl.coroutineScopeProvider.get());

          // Static factory fed with the scope and SDK initialization. MainActivity, the analytics
          // worker, pairing and several view models cast the result to SendAnalyticsUseCase.
          case 47:
          return DomainModule_Companion_SendAnalyticsEventsFactory.sendAnalyticsEvents((m0_2) singletonCImpl.coroutineScopeProvider.get(), (SdkInitializationRepository) singletonCImpl.initializeSdkProvider.get());

          case 48:
          return DomainModule_Companion_ApplianceManagerFactory.applianceManager();

          case 49:
          return new GetRequiredOtaAlertUseCase((m0_2) singletonCImpl.coroutineScopeProvider.get(), (GetDisplayablePairedAppliancesUseCase) singletonCImpl.displayablePairedAppliancesUseCaseProvider.get(), new GetOtaStatusUseCase(), (AppVisibilityRepository) singletonCImpl.appVisibilityRepositoryProvider.get());

          case 50:
          return new EmailSignupService((CountryIsoRepository) singletonCImpl.countryIsoRepositoryProvider.get(), (LocaleHelper) singletonCImpl.localeHelperProvider.get());

          case 51:
          return new ReleaseOnBoardingPrefs();

          // Uses the same argument set as case 32, but with its own module,
          // productRegistrationServiceModule.
          case 52:
          return ProductRegistrationServiceModule_ProductRegistrationServiceFactory.productRegistrationService(singletonCImpl.productRegistrationServiceModule, (AuthTokenRepository) singletonCImpl.authTokenRepositoryProvider.get(), SdkConfigModule_SdkConfigResolver$domain_releaseFactory.sdkConfigResolver$domain_release(singletonCImpl.sdkConfigModule), CommonConnectivityModule_Companion_HttpLogInterceptorFactory.httpLogInterceptor(), CommonReleaseModule_Companion_CurlInterceptorFactory.curlInterceptor());

          case 53:
          return new RecipeSearchRepositoryImpl((CountryIsoRepository) singletonCImpl.countryIsoRepositoryProvider.get(), (LanguageRepository) singletonCImpl.languageRepositoryProvider.get(), (DispatcherProvider) singletonCImpl.dispatcherProviderProvider.get());

          case 54:
          return new ReleaseTweakCookStep();

          // Only subscriptionModule goes in. View-model case 19 is the only reader of this
          // provider.
          case 55:
          return SubscriptionModule_SubscriptionRepositoryFactory.subscriptionRepository(singletonCImpl.subscriptionModule);

          // Reached only for an id outside 0 to 55. initialize creates no such id, so a new
          // provider field needs a matching case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
