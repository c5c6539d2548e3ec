/*
 * Builds and holds the Dagger object graph for the SDK. A factory rejects null inputs, creates the
 * three modules and passes everything to the component implementation. The implementation fills
 * its Provider fields in four init passes: core storage and HTTP first, then BLE, pairing, network
 * and OTA, then snapshots, appliance management and analytics, then logging and the remaining
 * repositories. Each pass reads providers set by earlier ones. Bindings wrapped in DoubleCheck are
 * built once per component on first get() and then shared, passed-in inputs are returned as given,
 * and the getters at the end pull objects from these providers on demand.
 */
package com.syrerex.sdk.cloud.di;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;

import com.google.common.collect.ImmutableSet;
import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.WebSocketConnectionRepository;
import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.appliance.LocalApplianceConfig;
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication;
import com.syrerex.ble.BleScanner;
import com.syrerex.companion.CompanionInfoProvider;
import com.syrerex.config.ClearOnEnvironmentChange;
import com.syrerex.config.Config;
import com.syrerex.config.SdkUsageType;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.cookengine.CookEngineSnapshotUseCase;
import com.syrerex.cookhistory.CookHistoryRepository;
import com.syrerex.di.OkHttpLogInterceptors;
import com.syrerex.linking.ConnectProxyLinkedWirelessProbeUseCase;
import com.syrerex.logging.LogSequenceRepository;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.rest.AuthTokenRepository;
import com.syrerex.rest.DebugOAuthTokenRepository;
import com.syrerex.sampling.DownsampleAction_Factory;
import com.syrerex.sampling.DownsampleSessionSnapshotsAction_Factory;
import com.syrerex.sdk.cloud.ApplianceManager;
import com.syrerex.sdk.cloud.ApplianceManager_Appliance_Factory;
import com.syrerex.sdk.cloud.ApplianceManager_Appliance_Factory_Impl;
import com.syrerex.sdk.cloud.ApplianceManager_Factory;
import com.syrerex.sdk.cloud.BleConnectionRepository;
import com.syrerex.sdk.cloud.BleConnectionRepository_Factory;
import com.syrerex.sdk.cloud.BtlePairingController_Factory;
import com.syrerex.sdk.cloud.FcmManager;
import com.syrerex.sdk.cloud.FcmManagerImplementation_Factory;
import com.syrerex.sdk.cloud.OtaManager_Factory;
import com.syrerex.sdk.cloud.PairingController_Factory;
import com.syrerex.sdk.cloud.SdkApplianceRepositoryFactory;
import com.syrerex.sdk.cloud.SdkApplianceRepositoryFactory_Factory;
import com.syrerex.sdk.cloud.WebSocketConnectionRepositoryImpl_Factory;
import com.syrerex.sdk.cloud.ble.AndroidBleScanningApi_Factory;
import com.syrerex.sdk.cloud.ble.BleScanning_Factory;
import com.syrerex.sdk.cloud.db.CookHistoryRepositoryImpl_Factory;
import com.syrerex.sdk.cloud.db.SdkAppReviewRepository;
import com.syrerex.sdk.cloud.db.SdkAppReviewRepositoryImpl_Factory;
import com.syrerex.sdk.cloud.db.SdkStorageRepositoryImpl_Factory;
import com.syrerex.sdk.cloud.framework.AndroidClock_Factory;
import com.syrerex.sdk.cloud.framework.AndroidDeviceNameProvider_Factory;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.logging.LogDirRepository;
import com.syrerex.sdk.cloud.logging.LogUploader;
import com.syrerex.sdk.cloud.logging.LogUploader_Factory;
import com.syrerex.sdk.cloud.logging.WriteLogEventDataToUploadAction;
import com.syrerex.sdk.cloud.models.ServerRegistration;
import com.syrerex.sdk.cloud.notifications.PortableNotificationManagerImpl_Factory;
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction_Factory;
import com.syrerex.sdk.cloud.probes.PortableController_Factory;
import com.syrerex.sdk.cloud.probes.PortableController_Factory_Impl;
import com.syrerex.sdk.cloud.rest.JuneApi;
import com.syrerex.sdk.cloud.rest.JuneApi_Factory;
import com.syrerex.sdk.cloud.rest.RegistrationManager;
import com.syrerex.sdk.cloud.rest.RegistrationManager_Factory;
import com.syrerex.sdk.cloud.security.AndroidKeyStoreCipher_Factory;
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager_Factory;
import com.syrerex.sdk.cloud.security.GetSiLabsSecureSessionManager_Factory;
import com.syrerex.sdk.cloud.snapshots.GetSnapshotsFromServerAction_Factory;
import com.syrerex.sdk.cloud.snapshots.ServerSnapshotsModule_Companion_HistoryApiFactory;
import com.syrerex.sdk.cloud.snapshots.ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory;
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction_Factory;
import com.syrerex.sdk.cloud.snapshots.TrackSnapshotsAction_Factory;
import com.syrerex.sdk.cloud.socket.SanityCheckWebSocketBytesAction_Factory;
import com.syrerex.sdk.cloud.subscription.EnabledSubscriptionRepository;
import com.syrerex.security.Cipher;
import com.syrerex.settings.CommonAppSettingsRepository;
import com.syrerex.util.AppSession;
import com.syrerex.util.AppVersionRepository;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.LastOtaCheckRepository;
import com.syrerex.version.GetMinimumApplianceSoftwareVersionAction;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import kotlinx.coroutines.sync.Mutex;

/**
 * Entry point for building the SDK component. The private constructor below means it is only used
 * through the static factory() method.
 */
public final class DaggerSdkComponent {
  private DaggerSdkComponent() {
  }

  /**
   * Get a {@link SdkComponent.Factory} which can be used to build {@link SdkComponent}.
   */
  public static SdkComponent.Factory factory() {
    // Factory keeps no state, so a new one per call costs little. Each create() call on it yields
    // a separate component whose memoized objects (database, HTTP clients, coroutine scope and the
    // rest) are not shared with any other component.
    return new Factory();
  }

  /**
   * Implements the component's factory interface. Its only job is to check the 29 inputs and
   * forward them, in the same order, to SdkComponentImpl.
   */
  private static final class Factory implements SdkComponent.Factory {
    /**
     * Rejects any null argument, then constructs the component. Providers are wired in
     * SdkComponentImpl's constructor, but objects behind DoubleCheck providers are only built the
     * first time a getter or dependent binding calls get().
     */
    @Override
    public SdkComponent create(Application application, AppSession appSession,
        AppVersionRepository appVersionRepository,
        ApplianceInfoRepository applianceInfoRepository,
        CommonAppSettingsRepository commonAppSettingsRepository, Config config,
        DispatcherProvider dispatcherProvider, Json kotlinJson,
        ResourceStateProvider bleStateProvider,
        ResourceStateProvider networkStateProvider, SchedulerFactory schedulerFactory,
        LogDirRepository logDirRepository, LogSequenceRepository logSequenceRepository,
        Mutex logUploadMutex, kotlinx.coroutines.flow.Flow minUploadSeverity,
        WriteLogEventDataToUploadAction writeLogEventDataToUploadAction,
        OkHttpLogInterceptors interceptors, LocalApplianceConfig localApplianceConfig,
        String localApplianceSerialNumber,
        String localApplianceSoftwareVersion,
        ApplianceCommunication applianceCommunication,
        GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionAction,
        LastOtaCheckRepository lastOtaCheckRepository, ServerRegistration serverRegistration,
        SdkUsageType sdkUsageType, AnalyticsApplianceRepository analyticsApplianceRepository,
        FeatureSwitchRepository featureSwitchRepository,
        ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCase,
        CookEngineSnapshotUseCase cookEngineSnapshotUseCase) {
      // Dagger's checkNotNull throws NullPointerException on a null argument, so one null input
      // stops creation before any module or provider exists. Only null is rejected; the two String
      // inputs are not checked for content.
      checkNotNull(application);
      checkNotNull(appSession);
      checkNotNull(appVersionRepository);
      checkNotNull(applianceInfoRepository);
      checkNotNull(commonAppSettingsRepository);
      checkNotNull(config);
      checkNotNull(dispatcherProvider);
      checkNotNull(kotlinJson);
      checkNotNull(bleStateProvider);
      checkNotNull(networkStateProvider);
      checkNotNull(schedulerFactory);
      checkNotNull(logDirRepository);
      checkNotNull(logSequenceRepository);
      checkNotNull(logUploadMutex);
      checkNotNull(minUploadSeverity);
      checkNotNull(writeLogEventDataToUploadAction);
      checkNotNull(interceptors);
      checkNotNull(localApplianceConfig);
      checkNotNull(localApplianceSerialNumber);
      checkNotNull(localApplianceSoftwareVersion);
      checkNotNull(applianceCommunication);
      checkNotNull(getMinimumApplianceSoftwareVersionAction);
      checkNotNull(lastOtaCheckRepository);
      checkNotNull(serverRegistration);
      checkNotNull(sdkUsageType);
      checkNotNull(analyticsApplianceRepository);
      checkNotNull(featureSwitchRepository);
      checkNotNull(connectProxyLinkedWirelessProbeUseCase);
      checkNotNull(cookEngineSnapshotUseCase);
      // Arguments are positional, and several share a type: two ResourceStateProvider and two
      // String. Swapping bleStateProvider with networkStateProvider, or localApplianceSerialNumber
      // with localApplianceSoftwareVersion, still compiles but wires the wrong value. The three
      // modules are created fresh here, so their memoized objects belong to this component alone.
      return new SdkComponentImpl(new SdkGenericModule(), new SdkNetworkModule(), new SdkStorageModule(), application, appSession, appVersionRepository, applianceInfoRepository, commonAppSettingsRepository, config, dispatcherProvider, kotlinJson, bleStateProvider, networkStateProvider, schedulerFactory, logDirRepository, logSequenceRepository, logUploadMutex, minUploadSeverity, writeLogEventDataToUploadAction, interceptors, localApplianceConfig, localApplianceSerialNumber, localApplianceSoftwareVersion, applianceCommunication, getMinimumApplianceSoftwareVersionAction, lastOtaCheckRepository, serverRegistration, sdkUsageType, analyticsApplianceRepository, featureSwitchRepository, connectProxyLinkedWirelessProbeUseCase, cookEngineSnapshotUseCase);
    }
  }

  /**
   * Holds one Provider field per binding. get() on a DoubleCheck-wrapped provider builds the
   * object once, under a lock, and returns that same object afterwards. InstanceFactory providers
   * return the value passed to create().
   */
  private static final class SdkComponentImpl implements SdkComponent {
    private final SdkComponentImpl self = this;

    /**
     * Kept as a plain field as well as wrapped in dispatcherProviderInstance. Both refer to the
     * same object.
     */
    private final DispatcherProvider dispatcherProvider;

    /**
     * The same object is wrapped in networkStateProviderInstance and passed to JuneApi, socket
     * messaging, snapshot fetching and LogUploader.
     */
    private final ResourceStateProvider networkStateProvider;

    private final FeatureSwitchRepository featureSwitchRepository;

    private final CookEngineSnapshotUseCase cookEngineSnapshotUseCase;

    /**
     * The Provider fields below are not final and stay null until an init pass assigns them. A
     * factory created before one of its input fields is assigned would be handed null.
     */
    Provider configInstance;

    /**
     * Memoized HTTP client built from Config. Both okHttpClient and juneAuthHttpClient are built
     * on top of this one instance.
     */
    Provider baseHttpClient;

    Provider dispatcherProviderInstance;

    Provider application;

    /**
     * DoubleCheck over an InstanceFactory, so it yields the same Application object. It is the
     * Context input for BLE, storage, clock, FCM and locale bindings.
     */
    Provider contextApplication;

    Provider deviceNameProvider;

    Provider deviceModelProvider;

    Provider sdkUsageType;

    /**
     * Memoized database shared by sdkStorageRepository, applianceDetailsRepositoryProvider,
     * enabledSubscriptionRepositoryProvider and cookHistoryRepositoryProvider.
     */
    Provider juneSdkDatabase;

    /**
     * Memoized cipher with no inputs. The five secure storages that take objectMapper, and
     * sdkStorageRepository itself, all share this one instance.
     */
    Provider keyStoreCipher;

    Provider objectMapper;

    Provider appCompanionInfoStorage;

    Provider alexaCompanionInfoStorage;

    Provider pushNotificationTokenStorage;

    Provider pairingSessionInfoStorage;

    Provider appSessionInfoStorage;

    Provider alexaSessionInfoStorage;

    /**
     * Memoized storage repository. It is one of the two entries in getItemSet and feeds
     * registration, pairing, FCM, the secure session managers, portable controllers and app
     * review.
     */
    Provider sdkStorageRepository;

    /**
     * One memoized object that four getters return under different interface types. It is also the
     * extra layer in juneAuthHttpClient.
     */
    Provider registrationManager;

    Provider juneAuthHttpClient;

    Provider interceptorsInstance;

    /**
     * Built from juneAuthHttpClient plus the log interceptors. JuneApi, socket messaging and
     * getAuthOkHttpClient use it.
     */
    Provider juneAuthOkHttpClient;

    Provider schedulerFactory;

    Provider bleStateProvider;

    /**
     * Memoized job from which coroutineScope is built. It is the last field set in
     * initCoreBindings and the first one read in initPairingAndOtaBindings.
     */
    Provider supervisorJob;

    /**
     * One scope handed to BLE, pairing, FCM, snapshot fetching, ApplianceManager, the analytics
     * repository factory and the web socket repository. getCoroutineScope returns it too.
     */
    Provider coroutineScope;

    Provider androidBleScanningApi;

    Provider bleScanningApi;

    /**
     * Not wrapped in DoubleCheck, so this component does not memoize it. btlePairingController and
     * bleScanner each pull from it separately.
     */
    Provider bleScanning;

    Provider clock;

    Provider cipher;

    Provider bleEncryptor;

    Provider bleConnectionRepository;

    Provider btlePairingController;

    /**
     * Built from baseHttpClient plus the log interceptors, without the registrationManager layer
     * that juneAuthHttpClient adds.
     */
    Provider okHttpClient;

    Provider registrationInstance;

    Provider networkStateProviderInstance;

    Provider juneApiProvider;

    Provider pairingControllerProvider;

    Provider applianceDetailsRepositoryProvider;

    Provider localApplianceSerialNumber;

    Provider localApplianceSoftwareVersion;

    /**
     * Memoized, so the appliance factory and the web socket connection repository share one
     * instance.
     */
    Provider joslWebSocketMessagingProvider;

    Provider fcmServerProvider;

    Provider fcmManagerProvider;

    Provider minimumVersionActionInstance;

    Provider isOtaRequiredAction;

    /**
     * Not memoized. The module method runs again on each get().
     */
    Provider otaDownloadDir;

    Provider featureSwitchRepositoryInstance;

    Provider otaManagerProvider;

    Provider applianceSecureSessionManager;

    Provider historyApi;

    Provider getSnapshotsFromServerActionProvider;

    Provider downsampleSessionSnapshotsAction;

    Provider trackSnapshotsAction;

    Provider trackActiveSnapshotsActionProvider;

    Provider localApplianceConfigInstance;

    Provider minUploadSeverityInstance;

    Provider writeLogEventDataAction;

    Provider applianceCommunication;

    Provider lastOtaCheckRepositoryInstance;

    Provider siLabsSecureSessionManager;

    Provider applianceInfoRepositoryInstance;

    Provider portableNotificationManager;

    Provider cookEngineSnapshotUseCaseInstance;

    /**
     * Kept with its concrete factory type because PortableController_Factory_Impl.asProvider takes
     * the factory itself, not a Provider.
     */
    PortableController_Factory portableControllerFactory;

    Provider portableControllerProvider;

    /**
     * Kept with its concrete type because
     * ApplianceManager_Appliance_Factory_Impl.createFactoryProvider takes the factory itself.
     */
    ApplianceManager_Appliance_Factory applianceFactory;

    Provider applianceFactoryProvider;

    /**
     * Memoized, so getApplianceManager and sdkApplianceRepositoryFactory see the same
     * ApplianceManager.
     */
    Provider applianceManager;

    Provider commonAppSettingsRepositoryInstance;

    Provider sendAnalyticsEventsUseCaseProvider;

    Provider analyticsApplianceRepositoryInstance;

    Provider sdkApplianceRepositoryFactory;

    /**
     * Memoizes the unscoped bleScanning, so getBleScanner returns one object per component.
     */
    Provider bleScanner;

    Provider logUploadMutex;

    Provider logDirRepository;

    Provider kotlinJson;

    Provider logUploaderInstance;

    /**
     * Memoized locale subject. getLocaleSubject returns the same subject each call.
     */
    Provider localeSubject;

    Provider enabledSubscriptionRepositoryProvider;

    Provider cookHistoryRepositoryProvider;

    Provider sdkAppReviewRepositoryImplInstance;

    Provider sdkAppReviewRepositoryProvider;

    Provider webSocketConnectionRepositoryInstance;

    /**
     * Backs getWebSocketConnectionRepository. The module method wraps
     * webSocketConnectionRepositoryInstance.
     */
    Provider wifiCommunicationRepositoryProvider;

    SdkComponentImpl(SdkGenericModule sdkGenericModuleParam,
        SdkNetworkModule sdkNetworkModuleParam, SdkStorageModule sdkStorageModuleParam,
        Application applicationParam, AppSession appSessionParam,
        AppVersionRepository appVersionRepositoryParam,
        ApplianceInfoRepository applianceInfoRepositoryParam,
        CommonAppSettingsRepository commonAppSettingsRepositoryParam, Config configParam,
        DispatcherProvider dispatcherProviderParam, Json kotlinJsonParam,
        ResourceStateProvider bleStateProviderParam,
        ResourceStateProvider networkStateProviderParam,
        SchedulerFactory schedulerFactoryParam, LogDirRepository logDirRepositoryParam,
        LogSequenceRepository logSequenceRepositoryParam, Mutex logUploadMutexParam,
        kotlinx.coroutines.flow.Flow minUploadSeverityParam,
        WriteLogEventDataToUploadAction writeLogEventDataToUploadActionParam,
        OkHttpLogInterceptors interceptorsParam,
        LocalApplianceConfig localApplianceConfigParam,
        String localApplianceSerialNumberParam,
        String localApplianceSoftwareVersionParam,
        ApplianceCommunication applianceCommunicationParam,
        GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionActionParam,
        LastOtaCheckRepository lastOtaCheckRepositoryParam,
        ServerRegistration serverRegistrationParam, SdkUsageType sdkUsageTypeParam,
        AnalyticsApplianceRepository analyticsApplianceRepositoryParam,
        FeatureSwitchRepository featureSwitchRepositoryParam,
        ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCaseParam,
        CookEngineSnapshotUseCase cookEngineSnapshotUseCaseParam) {
      // dispatcherProvider and networkStateProvider are returned by their getters without a
      // provider, so callers get exactly the objects passed to create().
      this.dispatcherProvider = dispatcherProviderParam;
      this.networkStateProvider = networkStateProviderParam;
      this.featureSwitchRepository = featureSwitchRepositoryParam;
      this.cookEngineSnapshotUseCase = cookEngineSnapshotUseCaseParam;
      // The four passes must run in this order, because each reads Provider fields assigned by
      // earlier ones. For example, coroutineScope needs supervisorJob from initCoreBindings, and
      // logUploaderInstance needs localApplianceSerialNumber and registrationInstance from
      // initPairingAndOtaBindings. Calling a pass earlier would pass null providers into
      // factories. Every pass receives the full argument list but reads only part of it.
      initCoreBindings(sdkGenericModuleParam, sdkNetworkModuleParam, sdkStorageModuleParam, applicationParam, appSessionParam, appVersionRepositoryParam, applianceInfoRepositoryParam, commonAppSettingsRepositoryParam, configParam, dispatcherProviderParam, kotlinJsonParam, bleStateProviderParam, networkStateProviderParam, schedulerFactoryParam, logDirRepositoryParam, logSequenceRepositoryParam, logUploadMutexParam, minUploadSeverityParam, writeLogEventDataToUploadActionParam, interceptorsParam, localApplianceConfigParam, localApplianceSerialNumberParam, localApplianceSoftwareVersionParam, applianceCommunicationParam, getMinimumApplianceSoftwareVersionActionParam, lastOtaCheckRepositoryParam, serverRegistrationParam, sdkUsageTypeParam, analyticsApplianceRepositoryParam, featureSwitchRepositoryParam, connectProxyLinkedWirelessProbeUseCaseParam, cookEngineSnapshotUseCaseParam);
      initPairingAndOtaBindings(sdkGenericModuleParam, sdkNetworkModuleParam, sdkStorageModuleParam, applicationParam, appSessionParam, appVersionRepositoryParam, applianceInfoRepositoryParam, commonAppSettingsRepositoryParam, configParam, dispatcherProviderParam, kotlinJsonParam, bleStateProviderParam, networkStateProviderParam, schedulerFactoryParam, logDirRepositoryParam, logSequenceRepositoryParam, logUploadMutexParam, minUploadSeverityParam, writeLogEventDataToUploadActionParam, interceptorsParam, localApplianceConfigParam, localApplianceSerialNumberParam, localApplianceSoftwareVersionParam, applianceCommunicationParam, getMinimumApplianceSoftwareVersionActionParam, lastOtaCheckRepositoryParam, serverRegistrationParam, sdkUsageTypeParam, analyticsApplianceRepositoryParam, featureSwitchRepositoryParam, connectProxyLinkedWirelessProbeUseCaseParam, cookEngineSnapshotUseCaseParam);
      initApplianceServiceBindings(sdkGenericModuleParam, sdkNetworkModuleParam, sdkStorageModuleParam, applicationParam, appSessionParam, appVersionRepositoryParam, applianceInfoRepositoryParam, commonAppSettingsRepositoryParam, configParam, dispatcherProviderParam, kotlinJsonParam, bleStateProviderParam, networkStateProviderParam, schedulerFactoryParam, logDirRepositoryParam, logSequenceRepositoryParam, logUploadMutexParam, minUploadSeverityParam, writeLogEventDataToUploadActionParam, interceptorsParam, localApplianceConfigParam, localApplianceSerialNumberParam, localApplianceSoftwareVersionParam, applianceCommunicationParam, getMinimumApplianceSoftwareVersionActionParam, lastOtaCheckRepositoryParam, serverRegistrationParam, sdkUsageTypeParam, analyticsApplianceRepositoryParam, featureSwitchRepositoryParam, connectProxyLinkedWirelessProbeUseCaseParam, cookEngineSnapshotUseCaseParam);
      initLoggingBindings(sdkGenericModuleParam, sdkNetworkModuleParam, sdkStorageModuleParam, applicationParam, appSessionParam, appVersionRepositoryParam, applianceInfoRepositoryParam, commonAppSettingsRepositoryParam, configParam, dispatcherProviderParam, kotlinJsonParam, bleStateProviderParam, networkStateProviderParam, schedulerFactoryParam, logDirRepositoryParam, logSequenceRepositoryParam, logUploadMutexParam, minUploadSeverityParam, writeLogEventDataToUploadActionParam, interceptorsParam, localApplianceConfigParam, localApplianceSerialNumberParam, localApplianceSoftwareVersionParam, applianceCommunicationParam, getMinimumApplianceSoftwareVersionActionParam, lastOtaCheckRepositoryParam, serverRegistrationParam, sdkUsageTypeParam, analyticsApplianceRepositoryParam, featureSwitchRepositoryParam, connectProxyLinkedWirelessProbeUseCaseParam, cookEngineSnapshotUseCaseParam);
    }

    /**
     * Second pass: wires BLE scanning and connection, both pairing controllers, the REST API and
     * its HTTP clients, socket messaging, FCM and OTA. It reads supervisorJob, contextApplication,
     * registrationManager, sdkStorageRepository, configInstance, juneSdkDatabase and the HTTP
     * providers set by initCoreBindings.
     */
    private void initPairingAndOtaBindings(SdkGenericModule sdkGenericModuleParam,
        SdkNetworkModule sdkNetworkModuleParam, SdkStorageModule sdkStorageModuleParam,
        Application applicationParam, AppSession appSessionParam,
        AppVersionRepository appVersionRepositoryParam,
        ApplianceInfoRepository applianceInfoRepositoryParam,
        CommonAppSettingsRepository commonAppSettingsRepositoryParam, Config configParam,
        DispatcherProvider dispatcherProviderParam, Json kotlinJsonParam,
        ResourceStateProvider bleStateProviderParam,
        ResourceStateProvider networkStateProviderParam,
        SchedulerFactory schedulerFactoryParam, LogDirRepository logDirRepositoryParam,
        LogSequenceRepository logSequenceRepositoryParam, Mutex logUploadMutexParam,
        kotlinx.coroutines.flow.Flow minUploadSeverityParam,
        WriteLogEventDataToUploadAction writeLogEventDataToUploadActionParam,
        OkHttpLogInterceptors interceptorsParam,
        LocalApplianceConfig localApplianceConfigParam,
        String localApplianceSerialNumberParam,
        String localApplianceSoftwareVersionParam,
        ApplianceCommunication applianceCommunicationParam,
        GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionActionParam,
        LastOtaCheckRepository lastOtaCheckRepositoryParam,
        ServerRegistration serverRegistrationParam, SdkUsageType sdkUsageTypeParam,
        AnalyticsApplianceRepository analyticsApplianceRepositoryParam,
        FeatureSwitchRepository featureSwitchRepositoryParam,
        ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCaseParam,
        CookEngineSnapshotUseCase cookEngineSnapshotUseCaseParam) {
      // Assigned first in this pass, because most bindings below take coroutineScope as an input.
      this.coroutineScope = DoubleCheck.provider(SdkGenericModule_ProvideCoroutineScopeFactory.create(sdkGenericModuleParam, supervisorJob));
      // The Android scanning API binding is unscoped. bleScanningApi on the next line memoizes it,
      // so every BleScanning built from bleScanning uses one scanning API.
      this.androidBleScanningApi = AndroidBleScanningApi_Factory.create(contextApplication, coroutineScope);
      this.bleScanningApi = DoubleCheck.provider(androidBleScanningApi);
      // Left unmemoized. btlePairingController receives this provider directly and bleScanner
      // memoizes it separately, so each takes its own object from the factory while sharing the
      // memoized bleScanningApi.
      this.bleScanning = BleScanning_Factory.create(bleStateProvider, bleScanningApi, coroutineScope);
      // Memoized Clock built from the application context. Pairing, connections, socket messaging,
      // snapshots, notifications and appliances share it, and getClock returns it.
      this.clock = DoubleCheck.provider(AndroidClock_Factory.create(contextApplication));
      // cipher and bleEncryptor come from the generic module with no other inputs, and both are
      // memoized.
      this.cipher = DoubleCheck.provider(SdkGenericModule_CipherFactoryFactory.create(sdkGenericModuleParam));
      this.bleEncryptor = DoubleCheck.provider(SdkGenericModule_BleEncryptorLocatorFactory.create(sdkGenericModuleParam));
      // Must follow clock and bleEncryptor. One memoized connection repository is shared by
      // btlePairingController, the portable controller factory, the appliance factory and
      // getBleConnectionRepository.
      this.bleConnectionRepository = DoubleCheck.provider(BleConnectionRepository_Factory.create(clock, contextApplication, schedulerFactory, bleStateProvider, bleEncryptor, coroutineScope));
      // Takes registrationManager, deviceNameProvider and sdkStorageRepository from the core pass,
      // plus the BLE bindings built just above.
      this.btlePairingController = DoubleCheck.provider(BtlePairingController_Factory.create(contextApplication, dispatcherProviderInstance, schedulerFactory, bleScanning, clock, cipher, registrationManager, bleConnectionRepository, deviceNameProvider, sdkStorageRepository, coroutineScope));
      // Adds the log interceptors to baseHttpClient. This client has no registrationManager layer.
      this.okHttpClient = DoubleCheck.provider(SdkNetworkModule_ProvideOkHttpClientFactory.create(sdkNetworkModuleParam, baseHttpClient, interceptorsInstance));
      // registrationInstance and networkStateProviderInstance must exist before juneApiProvider
      // below. networkStateProviderInstance wraps the same object that getResourceStateProvider
      // returns.
      this.registrationInstance = InstanceFactory.create(serverRegistrationParam);
      this.networkStateProviderInstance = InstanceFactory.create(networkStateProviderParam);
      // JuneApi receives both clients: okHttpClient, and juneAuthOkHttpClient, which adds the
      // registrationManager layer. It also takes the ServerRegistration instance and objectMapper.
      this.juneApiProvider = DoubleCheck.provider(JuneApi_Factory.create(configInstance, okHttpClient, juneAuthOkHttpClient, deviceNameProvider, registrationInstance, objectMapper, networkStateProviderInstance));
      // Memoized, and depends on juneApiProvider, so it must come after it.
      this.pairingControllerProvider = DoubleCheck.provider(PairingController_Factory.create(juneApiProvider, clock, schedulerFactory, registrationManager, sdkStorageRepository, coroutineScope));
      // Uses the same database and dispatcher provider as the storage repository.
      // ApplianceManager, PortableController and getApplianceDetailsRepository share this
      // instance.
      this.applianceDetailsRepositoryProvider = DoubleCheck.provider(SdkStorageModule_ProvideApplianceDetailsRepositoryFactory.create(sdkStorageModuleParam, juneSdkDatabase, dispatcherProviderInstance));
      // ApplianceManager takes localApplianceSerialNumber and localApplianceSoftwareVersion, in
      // that order. LogUploader takes only localApplianceSerialNumber.
      this.localApplianceSerialNumber = InstanceFactory.create(localApplianceSerialNumberParam);
      this.localApplianceSoftwareVersion = InstanceFactory.create(localApplianceSoftwareVersionParam);
      // The sanity-check action factory is created inline and not stored, so only this binding
      // uses it. The messaging binding uses the authenticated client.
      this.joslWebSocketMessagingProvider = DoubleCheck.provider(SdkNetworkModule_JoslWebSocketMessagingFactory.create(sdkNetworkModuleParam, SanityCheckWebSocketBytesAction_Factory.create(), clock, registrationManager, juneAuthOkHttpClient, configInstance, networkStateProviderInstance, coroutineScope));
      // The FCM server is built from the context and JuneApi. fcmManagerProvider then wraps it
      // with storage and registration, and both are memoized.
      this.fcmServerProvider = DoubleCheck.provider(SdkNetworkModule_ProvideFcmServerFactory.create(sdkNetworkModuleParam, contextApplication, juneApiProvider));
      this.fcmManagerProvider = DoubleCheck.provider(FcmManagerImplementation_Factory.create(fcmServerProvider, schedulerFactory, registrationManager, sdkStorageRepository, coroutineScope, dispatcherProviderInstance));
      this.minimumVersionActionInstance = InstanceFactory.create(getMinimumApplianceSoftwareVersionActionParam);
      // Unscoped. The appliance factory receives this provider rather than a shared instance.
      this.isOtaRequiredAction = IsOtaRequiredAction_Factory.create(dispatcherProviderInstance, minimumVersionActionInstance);
      this.otaDownloadDir = SdkNetworkModule_ProvideOtaDownloadDirFactory.create(sdkNetworkModuleParam, contextApplication);
      this.featureSwitchRepositoryInstance = InstanceFactory.create(featureSwitchRepositoryParam);
      // OtaManager gets okHttpClient, not the authenticated client, alongside JuneApi and the
      // feature switch repository.
      this.otaManagerProvider = DoubleCheck.provider(OtaManager_Factory.create(contextApplication, configInstance, otaDownloadDir, dispatcherProviderInstance, juneApiProvider, okHttpClient, featureSwitchRepositoryInstance));
      // Unscoped, with the same two inputs as siLabsSecureSessionManager in the next pass.
      this.applianceSecureSessionManager = GetApplianceSecureSessionManager_Factory.create(sdkStorageRepository, bleEncryptor);
    }

    /**
     * Third pass: snapshot tracking, portable controllers, the appliance factory,
     * ApplianceManager, analytics and the BLE scanner. It needs clock, bleConnectionRepository,
     * juneApiProvider, fcmManagerProvider, otaManagerProvider and other providers from the second
     * pass.
     */
    private void initApplianceServiceBindings(SdkGenericModule sdkGenericModuleParam,
        SdkNetworkModule sdkNetworkModuleParam, SdkStorageModule sdkStorageModuleParam,
        Application applicationParam, AppSession appSessionParam,
        AppVersionRepository appVersionRepositoryParam,
        ApplianceInfoRepository applianceInfoRepositoryParam,
        CommonAppSettingsRepository commonAppSettingsRepositoryParam, Config configParam,
        DispatcherProvider dispatcherProviderParam, Json kotlinJsonParam,
        ResourceStateProvider bleStateProviderParam,
        ResourceStateProvider networkStateProviderParam,
        SchedulerFactory schedulerFactoryParam, LogDirRepository logDirRepositoryParam,
        LogSequenceRepository logSequenceRepositoryParam, Mutex logUploadMutexParam,
        kotlinx.coroutines.flow.Flow minUploadSeverityParam,
        WriteLogEventDataToUploadAction writeLogEventDataToUploadActionParam,
        OkHttpLogInterceptors interceptorsParam,
        LocalApplianceConfig localApplianceConfigParam,
        String localApplianceSerialNumberParam,
        String localApplianceSoftwareVersionParam,
        ApplianceCommunication applianceCommunicationParam,
        GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionActionParam,
        LastOtaCheckRepository lastOtaCheckRepositoryParam,
        ServerRegistration serverRegistrationParam, SdkUsageType sdkUsageTypeParam,
        AnalyticsApplianceRepository analyticsApplianceRepositoryParam,
        FeatureSwitchRepository featureSwitchRepositoryParam,
        ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCaseParam,
        CookEngineSnapshotUseCase cookEngineSnapshotUseCaseParam) {
      // Unscoped history API derived from juneApiProvider.
      this.historyApi = ServerSnapshotsModule_Companion_HistoryApiFactory.create(juneApiProvider);
      // Memoized, so every TrackSnapshotsAction built from trackSnapshotsAction shares one server
      // fetch action. The per-request maximum comes from a module factory created inline.
      this.getSnapshotsFromServerActionProvider = DoubleCheck.provider(GetSnapshotsFromServerAction_Factory.create(coroutineScope, dispatcherProviderInstance, networkStateProviderInstance, historyApi, ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory.create()));
      // Unscoped. DownsampleAction is created inline for this binding only.
      this.downsampleSessionSnapshotsAction = DownsampleSessionSnapshotsAction_Factory.create(dispatcherProviderInstance, DownsampleAction_Factory.create());
      // trackSnapshotsAction and trackActiveSnapshotsActionProvider are unscoped. Both the
      // portable controller factory and the appliance factory receive the latter.
      this.trackSnapshotsAction = TrackSnapshotsAction_Factory.create(clock, dispatcherProviderInstance, getSnapshotsFromServerActionProvider, downsampleSessionSnapshotsAction);
      this.trackActiveSnapshotsActionProvider = TrackActiveSnapshotsAction_Factory.create(trackSnapshotsAction);
      // These InstanceFactory wrappers expose caller-supplied objects to the appliance factory
      // below.
      this.localApplianceConfigInstance = InstanceFactory.create(localApplianceConfigParam);
      this.minUploadSeverityInstance = InstanceFactory.create(minUploadSeverityParam);
      this.writeLogEventDataAction = InstanceFactory.create(writeLogEventDataToUploadActionParam);
      this.applianceCommunication = InstanceFactory.create(applianceCommunicationParam);
      this.lastOtaCheckRepositoryInstance = InstanceFactory.create(lastOtaCheckRepositoryParam);
      // Unscoped, with the same inputs as applianceSecureSessionManager. The appliance factory
      // receives both.
      this.siLabsSecureSessionManager = GetSiLabsSecureSessionManager_Factory.create(sdkStorageRepository, bleEncryptor);
      this.applianceInfoRepositoryInstance = InstanceFactory.create(applianceInfoRepositoryParam);
      // Unscoped. PortableController receives this provider.
      this.portableNotificationManager = PortableNotificationManagerImpl_Factory.create(clock, featureSwitchRepositoryInstance);
      this.cookEngineSnapshotUseCaseInstance = InstanceFactory.create(cookEngineSnapshotUseCaseParam);
      // Every provider listed here must already be assigned, including
      // trackActiveSnapshotsActionProvider and applianceDetailsRepositoryProvider from earlier in
      // this pass and the previous one.
      this.portableControllerFactory = PortableController_Factory.create(clock, schedulerFactory, bleConnectionRepository, applianceDetailsRepositoryProvider, applianceInfoRepositoryInstance, dispatcherProviderInstance, trackActiveSnapshotsActionProvider, portableNotificationManager, featureSwitchRepositoryInstance, sdkStorageRepository, cookEngineSnapshotUseCaseInstance);
      // Exposes the portable controller factory as a Provider so the appliance factory can take
      // it.
      this.portableControllerProvider = PortableController_Factory_Impl.asProvider(portableControllerFactory);
      // This line has to come after the FCM, OTA, secure session, snapshot and portable controller
      // bindings, because it reads all of them.
      this.applianceFactory = ApplianceManager_Appliance_Factory.create(contextApplication, configInstance, dispatcherProviderInstance, clock, juneApiProvider, schedulerFactory, cipher, joslWebSocketMessagingProvider, registrationManager, fcmManagerProvider, bleConnectionRepository, btlePairingController, isOtaRequiredAction, otaManagerProvider, sdkStorageRepository, applianceDetailsRepositoryProvider, applianceSecureSessionManager, trackActiveSnapshotsActionProvider, localApplianceConfigInstance, minUploadSeverityInstance, writeLogEventDataAction, applianceCommunication, lastOtaCheckRepositoryInstance, siLabsSecureSessionManager, portableControllerProvider);
      this.applianceFactoryProvider = ApplianceManager_Appliance_Factory_Impl.createFactoryProvider(applianceFactory);
      // Memoized ApplianceManager. It receives applianceFactoryProvider rather than the long
      // dependency list on the line above.
      this.applianceManager = DoubleCheck.provider(ApplianceManager_Factory.create(configInstance, dispatcherProviderInstance, btlePairingController, pairingControllerProvider, sdkStorageRepository, applianceDetailsRepositoryProvider, localApplianceSerialNumber, localApplianceSoftwareVersion, coroutineScope, bleEncryptor, applianceFactoryProvider));
      this.commonAppSettingsRepositoryInstance = InstanceFactory.create(commonAppSettingsRepositoryParam);
      // Memoized, so getSendAnalyticsUseCase and sdkApplianceRepositoryFactory share one use case.
      this.sendAnalyticsEventsUseCaseProvider = DoubleCheck.provider(SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory.create(sdkGenericModuleParam, commonAppSettingsRepositoryInstance, dispatcherProviderInstance));
      this.analyticsApplianceRepositoryInstance = InstanceFactory.create(analyticsApplianceRepositoryParam);
      // Must follow applianceManager and sendAnalyticsEventsUseCaseProvider, which it takes as
      // inputs.
      this.sdkApplianceRepositoryFactory = DoubleCheck.provider(SdkApplianceRepositoryFactory_Factory.create(applianceManager, sendAnalyticsEventsUseCaseProvider, analyticsApplianceRepositoryInstance, coroutineScope));
      // Wraps the unscoped bleScanning so getBleScanner returns the same object on every call.
      this.bleScanner = DoubleCheck.provider(bleScanning);
    }

    /**
     * Last pass: log upload, locale subject, database-backed repositories, app review and the web
     * socket repository. It reads localApplianceSerialNumber, registrationInstance,
     * joslWebSocketMessagingProvider and coroutineScope from earlier passes.
     */
    private void initLoggingBindings(SdkGenericModule sdkGenericModuleParam,
        SdkNetworkModule sdkNetworkModuleParam, SdkStorageModule sdkStorageModuleParam,
        Application applicationParam, AppSession appSessionParam,
        AppVersionRepository appVersionRepositoryParam,
        ApplianceInfoRepository applianceInfoRepositoryParam,
        CommonAppSettingsRepository commonAppSettingsRepositoryParam, Config configParam,
        DispatcherProvider dispatcherProviderParam, Json kotlinJsonParam,
        ResourceStateProvider bleStateProviderParam,
        ResourceStateProvider networkStateProviderParam,
        SchedulerFactory schedulerFactoryParam, LogDirRepository logDirRepositoryParam,
        LogSequenceRepository logSequenceRepositoryParam, Mutex logUploadMutexParam,
        kotlinx.coroutines.flow.Flow minUploadSeverityParam,
        WriteLogEventDataToUploadAction writeLogEventDataToUploadActionParam,
        OkHttpLogInterceptors interceptorsParam,
        LocalApplianceConfig localApplianceConfigParam,
        String localApplianceSerialNumberParam,
        String localApplianceSoftwareVersionParam,
        ApplianceCommunication applianceCommunicationParam,
        GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionActionParam,
        LastOtaCheckRepository lastOtaCheckRepositoryParam,
        ServerRegistration serverRegistrationParam, SdkUsageType sdkUsageTypeParam,
        AnalyticsApplianceRepository analyticsApplianceRepositoryParam,
        FeatureSwitchRepository featureSwitchRepositoryParam,
        ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCaseParam,
        CookEngineSnapshotUseCase cookEngineSnapshotUseCaseParam) {
      // Caller-supplied objects that LogUploader below needs.
      this.logUploadMutex = InstanceFactory.create(logUploadMutexParam);
      this.logDirRepository = InstanceFactory.create(logDirRepositoryParam);
      this.kotlinJson = InstanceFactory.create(kotlinJsonParam);
      // LogUploader gets localApplianceSerialNumber, and receives both
      // registrationManager and the ServerRegistration instance.
      this.logUploaderInstance = DoubleCheck.provider(LogUploader_Factory.create(configInstance, localApplianceSerialNumber, logUploadMutex, logDirRepository, registrationManager, deviceModelProvider, registrationInstance, kotlinJson, networkStateProviderInstance));
      // Memoized locale subject built from the application context.
      this.localeSubject = DoubleCheck.provider(SdkGenericModule_ProvideLocaleSubjectFactory.create(sdkGenericModuleParam, contextApplication));
      // enabledSubscriptionRepositoryProvider and cookHistoryRepositoryProvider are memoized and
      // share juneSdkDatabase.
      this.enabledSubscriptionRepositoryProvider = DoubleCheck.provider(SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory.create(sdkStorageModuleParam, juneSdkDatabase));
      this.cookHistoryRepositoryProvider = DoubleCheck.provider(CookHistoryRepositoryImpl_Factory.create(juneSdkDatabase));
      // The implementation binding is unscoped. The module's provider on the next line wraps it,
      // and that result is memoized, so getSdkAppReviewRepository returns one object.
      this.sdkAppReviewRepositoryImplInstance = SdkAppReviewRepositoryImpl_Factory.create(sdkStorageRepository);
      this.sdkAppReviewRepositoryProvider = DoubleCheck.provider(SdkGenericModule_ProvideSdkAppReviewRepositoryFactory.create(sdkGenericModuleParam, sdkAppReviewRepositoryImplInstance));
      // The implementation binding is unscoped. The memoized module result on the next line is
      // what getWebSocketConnectionRepository returns.
      this.webSocketConnectionRepositoryInstance = WebSocketConnectionRepositoryImpl_Factory.create(coroutineScope, joslWebSocketMessagingProvider);
      this.wifiCommunicationRepositoryProvider = DoubleCheck.provider(SdkGenericModule_GetWiFiCommunicationRepositoryFactory.create(sdkGenericModuleParam, webSocketConnectionRepositoryInstance));
    }

    /**
     * First pass. It depends only on the modules and inputs, so it must run before the other
     * three, all of which read its fields.
     */
    private void initCoreBindings(SdkGenericModule sdkGenericModuleParam,
        SdkNetworkModule sdkNetworkModuleParam, SdkStorageModule sdkStorageModuleParam,
        Application applicationParam, AppSession appSessionParam,
        AppVersionRepository appVersionRepositoryParam,
        ApplianceInfoRepository applianceInfoRepositoryParam,
        CommonAppSettingsRepository commonAppSettingsRepositoryParam, Config configParam,
        DispatcherProvider dispatcherProviderParam, Json kotlinJsonParam,
        ResourceStateProvider bleStateProviderParam,
        ResourceStateProvider networkStateProviderParam,
        SchedulerFactory schedulerFactoryParam, LogDirRepository logDirRepositoryParam,
        LogSequenceRepository logSequenceRepositoryParam, Mutex logUploadMutexParam,
        kotlinx.coroutines.flow.Flow minUploadSeverityParam,
        WriteLogEventDataToUploadAction writeLogEventDataToUploadActionParam,
        OkHttpLogInterceptors interceptorsParam,
        LocalApplianceConfig localApplianceConfigParam,
        String localApplianceSerialNumberParam,
        String localApplianceSoftwareVersionParam,
        ApplianceCommunication applianceCommunicationParam,
        GetMinimumApplianceSoftwareVersionAction getMinimumApplianceSoftwareVersionActionParam,
        LastOtaCheckRepository lastOtaCheckRepositoryParam,
        ServerRegistration serverRegistrationParam, SdkUsageType sdkUsageTypeParam,
        AnalyticsApplianceRepository analyticsApplianceRepositoryParam,
        FeatureSwitchRepository featureSwitchRepositoryParam,
        ConnectProxyLinkedWirelessProbeUseCase connectProxyLinkedWirelessProbeUseCaseParam,
        CookEngineSnapshotUseCase cookEngineSnapshotUseCaseParam) {
      // Must be assigned before baseHttpClient, which is built from it on the next line.
      this.configInstance = InstanceFactory.create(configParam);
      this.baseHttpClient = DoubleCheck.provider(SdkNetworkModule_ProvideBaseHttpClientFactory.create(sdkNetworkModuleParam, configInstance));
      this.dispatcherProviderInstance = InstanceFactory.create(dispatcherProviderParam);
      // contextApplication memoizes this wrapper, and later bindings take contextApplication.
      this.application = InstanceFactory.create(applicationParam);
      this.contextApplication = DoubleCheck.provider(application);
      this.deviceNameProvider = DoubleCheck.provider(AndroidDeviceNameProvider_Factory.create(contextApplication));
      // Built from the module alone. registrationManager and LogUploader use it.
      this.deviceModelProvider = DoubleCheck.provider(SdkGenericModule_ProvideDeviceModelProviderFactory.create(sdkGenericModuleParam));
      this.sdkUsageType = InstanceFactory.create(sdkUsageTypeParam);
      // Memoized database built from the application context.
      this.juneSdkDatabase = DoubleCheck.provider(SdkStorageModule_ProvideJuneSdkDatabaseFactory.create(sdkStorageModuleParam, contextApplication));
      this.keyStoreCipher = DoubleCheck.provider(AndroidKeyStoreCipher_Factory.create());
      this.objectMapper = DoubleCheck.provider(SdkGenericModule_ProvideObjectMapperFactory.create(sdkGenericModuleParam));
      // Five of the six secure storages take the context, objectMapper and keyStoreCipher.
      // pushNotificationTokenStorage takes only the context.
      this.appCompanionInfoStorage = DoubleCheck.provider(SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory.create(sdkStorageModuleParam, contextApplication, objectMapper, keyStoreCipher));
      this.alexaCompanionInfoStorage = DoubleCheck.provider(SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory.create(sdkStorageModuleParam, contextApplication, objectMapper, keyStoreCipher));
      this.pushNotificationTokenStorage = DoubleCheck.provider(SdkStorageModule_ProvidePushNotificationTokenStorageFactory.create(sdkStorageModuleParam, contextApplication));
      this.pairingSessionInfoStorage = DoubleCheck.provider(SdkStorageModule_ProvidePairingSessionInfoStorageFactory.create(sdkStorageModuleParam, contextApplication, objectMapper, keyStoreCipher));
      this.appSessionInfoStorage = DoubleCheck.provider(SdkStorageModule_ProvideAppSessionInfoStorageFactory.create(sdkStorageModuleParam, contextApplication, objectMapper, keyStoreCipher));
      this.alexaSessionInfoStorage = DoubleCheck.provider(SdkStorageModule_ProvideAlexaSessionInfoStorageFactory.create(sdkStorageModuleParam, contextApplication, objectMapper, keyStoreCipher));
      // Must follow the database, the cipher and all six storages, which it takes as inputs.
      this.sdkStorageRepository = DoubleCheck.provider(SdkStorageRepositoryImpl_Factory.create(dispatcherProviderInstance, juneSdkDatabase, keyStoreCipher, appCompanionInfoStorage, alexaCompanionInfoStorage, pushNotificationTokenStorage, pairingSessionInfoStorage, appSessionInfoStorage, alexaSessionInfoStorage));
      // Must follow sdkStorageRepository, deviceNameProvider, deviceModelProvider and
      // sdkUsageType.
      this.registrationManager = DoubleCheck.provider(RegistrationManager_Factory.create(dispatcherProviderInstance, deviceNameProvider, deviceModelProvider, sdkUsageType, sdkStorageRepository));
      // The auth chain starts here: baseHttpClient plus registrationManager. The log interceptors
      // are added on top in juneAuthOkHttpClient, which getAuthOkHttpClient returns.
      this.juneAuthHttpClient = DoubleCheck.provider(SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory.create(sdkNetworkModuleParam, baseHttpClient, registrationManager));
      this.interceptorsInstance = InstanceFactory.create(interceptorsParam);
      // Must follow juneAuthHttpClient and interceptorsInstance.
      this.juneAuthOkHttpClient = DoubleCheck.provider(SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory.create(sdkNetworkModuleParam, juneAuthHttpClient, interceptorsInstance));
      this.schedulerFactory = InstanceFactory.create(schedulerFactoryParam);
      this.bleStateProvider = InstanceFactory.create(bleStateProviderParam);
      // Memoized job that coroutineScope is built from in the next pass.
      this.supervisorJob = DoubleCheck.provider(SdkGenericModule_ProvideSupervisorJobFactory.create(sdkGenericModuleParam));
    }

    @Override
    public DispatcherProvider getDispatcherProvider() {
      return dispatcherProvider;
    }

    @Override
    public Set<ClearOnEnvironmentChange> getItemSet() {
      // Builds a new two-element set on each call from the memoized cook history and storage
      // repositories, whose first get() may build them. A cast throws ClassCastException if either
      // object does not implement ClearOnEnvironmentChange, and Guava's ImmutableSet.of rejects
      // null elements.
      return ImmutableSet.of((ClearOnEnvironmentChange) cookHistoryRepositoryProvider.get(), (ClearOnEnvironmentChange) sdkStorageRepository.get());
    }

    @Override
    public OkHttpClient getAuthOkHttpClient() {
      // Returns the memoized client with both the registrationManager layer and the log
      // interceptors.
      return (OkHttpClient) juneAuthOkHttpClient.get();
    }

    @Override
    public ResourceStateProvider getResourceStateProvider() {
      return networkStateProvider;
    }

    @Override
    public BleConnectionRepository getBleConnectionRepository() {
      // The same connection repository that the pairing controller, portable controllers and
      // appliances use.
      return (BleConnectionRepository) bleConnectionRepository.get();
    }

    @Override
    public BleScanner getBleScanner() {
      // Returns the memoized wrapper, not the provider btlePairingController took, so this is a
      // separate BleScanning object.
      return (BleScanner) bleScanner.get();
    }

    @Override
    public DebugOAuthTokenRepository getDebugOAuthTokenRepository() {
      // getDebugOAuthTokenRepository, getRegistrationManager, getAuthTokenRepository and
      // getCompanionInfoProvider all return the same memoized object, cast to different types. The
      // first call may also build sdkStorageRepository and its database.
      return (DebugOAuthTokenRepository) registrationManager.get();
    }

    @Override
    public io.reactivex.rxjava3.subjects.BehaviorSubject getLocaleSubject() {
      // Raw BehaviorSubject type. The same memoized subject is returned on each call.
      return (io.reactivex.rxjava3.subjects.BehaviorSubject) localeSubject.get();
    }

    @Override
    public LogUploader getLogUploader() {
      // The memoized uploader, built with the serial number, upload mutex and log directory passed
      // to create().
      return (LogUploader) logUploaderInstance.get();
    }

    @Override
    public RegistrationManager getRegistrationManager() {
      return (RegistrationManager) registrationManager.get();
    }

    @Override
    public AuthTokenRepository getAuthTokenRepository() {
      return (AuthTokenRepository) registrationManager.get();
    }

    @Override
    public CompanionInfoProvider getCompanionInfoProvider() {
      return (CompanionInfoProvider) registrationManager.get();
    }

    @Override
    public Cipher getCipher() {
      // Returns the memoized module cipher, not keyStoreCipher.
      return (Cipher) cipher.get();
    }

    @Override
    public JuneApi getJuneApi() {
      // The same JuneApi instance used by pairing, FCM, OTA and snapshot history.
      return (JuneApi) juneApiProvider.get();
    }

    @Override
    public Clock getClock() {
      return (Clock) clock.get();
    }

    @Override
    public ApplianceManager getApplianceManager() {
      // The first call builds ApplianceManager and the memoized providers it pulls. Later calls
      // return the same object, which sdkApplianceRepositoryFactory also holds.
      return (ApplianceManager) applianceManager.get();
    }

    @Override
    public CookHistoryRepository getCookHistoryRepository() {
      return (CookHistoryRepository) cookHistoryRepositoryProvider.get();
    }

    @Override
    public SdkAppReviewRepository getSdkAppReviewRepository() {
      return (SdkAppReviewRepository) sdkAppReviewRepositoryProvider.get();
    }

    @Override
    public EnabledSubscriptionRepository getEnabledSubscriptionRepository() {
      return (EnabledSubscriptionRepository) enabledSubscriptionRepositoryProvider.get();
    }

    @Override
    public ApplianceDetailsRepository getApplianceDetailsRepository() {
      return (ApplianceDetailsRepository) applianceDetailsRepositoryProvider.get();
    }

    @Override
    public FcmManager getFcmManager() {
      return (FcmManager) fcmManagerProvider.get();
    }

    @Override
    public SdkApplianceRepositoryFactory getSdkApplianceRepositoryFactory() {
      // Memoized factory holding the same ApplianceManager that getApplianceManager returns.
      return (SdkApplianceRepositoryFactory) sdkApplianceRepositoryFactory.get();
    }

    @Override
    public CoroutineScope getCoroutineScope() {
      // Returns the single scope built from the memoized supervisor job.
      return (CoroutineScope) coroutineScope.get();
    }

    @Override
    public SendAnalyticsUseCase getSendAnalyticsUseCase() {
      // Same instance that sdkApplianceRepositoryFactory received.
      return (SendAnalyticsUseCase) sendAnalyticsEventsUseCaseProvider.get();
    }

    @Override
    public WebSocketConnectionRepository getWebSocketConnectionRepository() {
      // Returns the memoized module result built over webSocketConnectionRepositoryInstance and
      // socket messaging.
      return (WebSocketConnectionRepository) wifiCommunicationRepositoryProvider.get();
    }
  }
}
