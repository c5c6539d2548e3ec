/*
 * Builds the SDK's object graph from the values the host app passes in, and hands out the shared
 * services that the rest of the SDK reads through SdkComponent. Factory.create checks every
 * argument and constructs SdkComponentImpl, whose constructor calls initialize once. That call
 * wraps each argument with Instances.of and chains the SDK's own factories to one another, most of
 * them wrapped in Providers.scoped. The getters only call get() on those provider fields and cast
 * the result, so the graph is fully wired before any getter can run. Several getters share one
 * provider: registrationManager alone backs the companion info, auth token and registration
 * manager getters.
 */
package com.zensaro.sdk.cloud.di;

import android.app.Application;
import android.content.Context;

import cc.Sets;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication;
import com.zensaro.ble.BleScanner;
import com.zensaro.companion.CompanionInfoProvider;
import com.zensaro.config.ClearOnEnvironmentChange;
import com.zensaro.config.Config;
import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.logging.LogSequenceRepository;
import com.zensaro.rest.AuthTokenRepository;
import com.zensaro.sampling.DownsampleAction_Factory;
import com.zensaro.sdk.cloud.ApplianceManager;
import com.zensaro.sdk.cloud.ApplianceManager_Factory;
import com.zensaro.sdk.cloud.BleConnectionRepository;
import com.zensaro.sdk.cloud.BleConnectionRepository_Factory;
import com.zensaro.sdk.cloud.BtlePairingController_Factory;
import com.zensaro.sdk.cloud.FcmManager;
import com.zensaro.sdk.cloud.FcmManagerImplementation_Factory;
import com.zensaro.sdk.cloud.OtaManager_Factory;
import com.zensaro.sdk.cloud.PairingController_Factory;
import com.zensaro.sdk.cloud.SdkApplianceRepositoryFactory;
import com.zensaro.sdk.cloud.SdkApplianceRepositoryFactory_Factory;
import com.zensaro.sdk.cloud.ble.AndroidBleScanningApi_Factory;
import com.zensaro.sdk.cloud.ble.BleScanning_Factory;
import com.zensaro.sdk.cloud.bundle.BundleVerifier_Factory;
import com.zensaro.sdk.cloud.bundle.ClearBundleInventoryOnEnvironmentChange;
import com.zensaro.sdk.cloud.bundle.ZipExtractor_Factory;
import com.zensaro.sdk.cloud.db.SdkAppReviewRepository;
import com.zensaro.sdk.cloud.db.SdkAppReviewRepositoryImpl_Factory;
import com.zensaro.sdk.cloud.db.SdkStorageRepositoryImpl_Factory;
import com.zensaro.sdk.cloud.framework.AndroidClock_Factory;
import com.zensaro.sdk.cloud.framework.AndroidDeviceNameProvider_Factory;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.logging.LogDirRepository;
import com.zensaro.sdk.cloud.logging.LogUploader;
import com.zensaro.sdk.cloud.logging.LogUploader_Factory;
import com.zensaro.sdk.cloud.logging.WriteLogEventDataToUploadAction;
import com.zensaro.sdk.cloud.ota.IsOtaRequiredAction_Factory;
import com.zensaro.sdk.cloud.pairing.oven.OvenPairingController_Factory;
import com.zensaro.sdk.cloud.rest.JuneApi;
import com.zensaro.sdk.cloud.rest.JuneApi_Factory;
import com.zensaro.sdk.cloud.rest.RegistrationManager;
import com.zensaro.sdk.cloud.rest.RegistrationManager_Factory;
import com.zensaro.sdk.cloud.security.AndroidKeyStoreCipher_Factory;
import com.zensaro.sdk.cloud.security.GetApplianceSecureSessionManager_Factory;
import com.zensaro.sdk.cloud.security.SpongyCastleSrpVerifier_Factory;
import com.zensaro.sdk.cloud.snapshots.DownsampleSessionSnapshotsAction_Factory;
import com.zensaro.sdk.cloud.snapshots.GetSnapshotsFromServerAction_Factory;
import com.zensaro.sdk.cloud.snapshots.ServerSnapshotsModule_Companion_HistoryApiFactory;
import com.zensaro.sdk.cloud.snapshots.ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory;
import com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction_Factory;
import com.zensaro.sdk.cloud.snapshots.TrackSnapshotsAction_Factory;
import com.zensaro.sdk.cloud.socket.SanityCheckWebSocketBytesAction_Factory;
import com.zensaro.sdk.cloud.socket.V1ServerMessageInterpreter_Factory;
import com.zensaro.sdk.cloud.socket.V1SignatureLocator_Factory;
import com.zensaro.sdk.cloud.subscription.EnabledSubscriptionRepository;
import com.zensaro.security.Cipher;
import com.zensaro.settings.CommonAppSettingsRepository;
import com.zensaro.util.AppSession;
import com.zensaro.util.AppVersionRepository;
import com.zensaro.util.DispatcherProvider;
import com.zensaro.version.GetMinimumApplianceSoftwareVersionAction;

import java.util.Set;

import mt.Provider;
import mx.Json;
import ex.Logger;
import ww.Flow;
import tw.CoroutineScope;
import lt.LocaleSubject;
import xq.Checks;
import xq.Instances;
import xq.Providers;

/**
 * Holds no state and cannot be instantiated; the only entry point is the static factory().
 */
public final class DaggerSdkComponent {
  private DaggerSdkComponent() {
  }

  /**
   * Returns a new Factory on each call; Factory has no fields, so every instance builds its graph
   * the same way.
   */
  public static SdkComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements SdkComponent.Factory {
    /**
     * Checks.checkNotNull runs on each of the nineteen arguments, in parameter order, before any
     * module or provider is created.
     */
    @Override
    public SdkComponent create(Application application, AppSession appSession, AppVersionRepository appVersionRepository,
        CommonAppSettingsRepository mobileAppSettingsRepository, Config config, DispatcherProvider dispatcherProvider,
        Json deviceSettingsProvider, ResourceStateProvider resourceStateSource, ResourceStateProvider socketStateProvider,
        SchedulerFactory schedulerFactory, LogDirRepository logDirRepository, LogSequenceRepository logSequenceRepository,
        Logger logRepository, Flow logFlow, WriteLogEventDataToUploadAction writeLogEventDataToUploadAction,
        String appId, String extraId, ApplianceCommunication applianceCommunication,
        GetMinimumApplianceSoftwareVersionAction minimumVersionAction) {
      Checks.checkNotNull(application);
      Checks.checkNotNull(appSession);
      Checks.checkNotNull(appVersionRepository);
      Checks.checkNotNull(mobileAppSettingsRepository);
      Checks.checkNotNull(config);
      Checks.checkNotNull(dispatcherProvider);
      Checks.checkNotNull(deviceSettingsProvider);
      Checks.checkNotNull(resourceStateSource);
      Checks.checkNotNull(socketStateProvider);
      Checks.checkNotNull(schedulerFactory);
      Checks.checkNotNull(logDirRepository);
      Checks.checkNotNull(logSequenceRepository);
      Checks.checkNotNull(logRepository);
      Checks.checkNotNull(logFlow);
      Checks.checkNotNull(writeLogEventDataToUploadAction);
      Checks.checkNotNull(appId);
      Checks.checkNotNull(extraId);
      Checks.checkNotNull(applianceCommunication);
      Checks.checkNotNull(minimumVersionAction);
      // Each call creates four new module objects and a new SdkComponentImpl. Two create calls
      // therefore yield two graphs whose provider fields are entirely separate, even when the same
      // arguments are passed.
      return new SdkComponentImpl(new SdkGenericModule(), new SdkNetworkModule(), new SdkLoggingModule(), new SdkStorageModule(), application, appSession, appVersionRepository, mobileAppSettingsRepository, config, dispatcherProvider, deviceSettingsProvider, resourceStateSource, socketStateProvider, schedulerFactory, logDirRepository, logSequenceRepository, logRepository, logFlow, writeLogEventDataToUploadAction, appId, extraId, applianceCommunication, minimumVersionAction);
    }
  }

  /**
   * Keeps one Provider field per node of the graph. Only initialize assigns them, and it runs once
   * from the constructor, so the fields are not reassigned after construction.
   */
  private static final class SdkComponentImpl implements SdkComponent {
    /**
     * Provider form of the dispatcherProvider argument, for the factories that take providers. The
     * plain dispatcherProvider field further down keeps the argument itself for direct use.
     */
    private Provider dispatcherProviderSource;

    /**
     * Raw Instances.of wrapper around the Application argument; it is used only to build the
     * scoped application provider.
     */
    private Provider applicationInstance;

    /**
     * Every factory that needs the Application reads it through this scoped wrapper, and so does
     * clearBundleInventoryOnEnvironmentChange, which casts the result to Context.
     */
    private Provider application;

    private Provider deviceNameProvider;

    private Provider deviceModelProvider;

    /**
     * Feeds storageRepository, applianceDetailsRepository and enabledSubscriptionRepository, so
     * all three are built on the same database provider.
     */
    private Provider database;

    /**
     * Passed to storageRepository and to every storage provider except
     * pushNotificationTokenStorage, which is built from the application alone.
     */
    private Provider keyStoreCipher;

    private Provider objectMapper;

    private Provider appCompanionInfoStorage;

    private Provider alexaCompanionInfoStorage;

    private Provider pushNotificationTokenStorage;

    private Provider pairingSessionInfoStorage;

    private Provider appSessionInfoStorage;

    private Provider alexaSessionInfoStorage;

    private Provider cryptoKeysStorage;

    /**
     * getSet also returns this provider's object, cast to ClearOnEnvironmentChange, so the object
     * must implement that interface as well or the cast throws ClassCastException.
     */
    private Provider storageRepository;

    /**
     * One provider that three getters cast to CompanionInfoProvider, AuthTokenRepository and
     * RegistrationManager, so its object must implement all three. It also feeds the authenticated
     * HTTP clients, both pairing controllers, the socket messaging, FCM and the log uploader.
     */
    private Provider registrationManager;

    private Provider config;

    private Provider clock;

    /**
     * Shared base for okHttpClient and, through baseJuneAuthHttpClient, for both authenticated
     * clients.
     */
    private Provider baseHttpClient;

    private Provider okHttpLogger;

    private Provider defaultLoggingInterceptor;

    private Provider okHttpClient;

    /**
     * Built from baseHttpClient and registrationManager. juneAuthOkHttpClient adds the default
     * logging interceptor to it, and juneAuthLessLoggingOkHttpClient adds the less-logging
     * interceptor instead.
     */
    private Provider baseJuneAuthHttpClient;

    private Provider juneAuthOkHttpClient;

    private Provider lessLoggingInterceptor;

    private Provider juneAuthLessLoggingOkHttpClient;

    private Provider appVersionRepository;

    private Provider companionDeviceData;

    /**
     * Takes all three HTTP clients, the device name, the companion data and the object mapper. In
     * turn it feeds fcmServer, FCM, pairing, oven pairing, OTA, historyApi and the appliance
     * manager, and getJuneApi exposes it.
     */
    private Provider juneApi;

    private Provider schedulerFactory;

    private Provider cipher;

    private Provider fcmServer;

    private Provider bundleVerifier;

    private Provider zipExtractor;

    private Provider presetsDownloader;

    private Provider localeSubject;

    /**
     * Derived from localeSubject. getLocaleSubject exposes the subject itself, while FCM and the
     * appliance manager receive this observable form.
     */
    private Provider localeObservable;

    private Provider supervisorJob;

    /**
     * Built on supervisorJob and returned by getScope. It is also passed to the FCM, BLE
     * connection, BLE scanning, pairing, socket messaging and appliance manager factories.
     */
    private Provider coroutineScope;

    private Provider fcmManagerImplementationProvider;

    /**
     * Feeds bleConnectionRepository and bleScanning. It is a separate argument from
     * socketStateProvider, which the socket messaging and snapshot fetching use.
     */
    private Provider resourceStateSource;

    private Provider bleEncryptorLocator;

    private Provider bleConnectionRepository;

    private Provider androidBleScanningApi;

    /**
     * Not wrapped in Providers.scoped. btlePairingController receives this bare factory, while
     * getBleScanner reads the bleScannerProvider wrapper built around it.
     */
    private Provider bleScanning;

    private Provider btlePairingController;

    private Provider pairingController;

    private Provider srpVerifier;

    private Provider pairingSessionMapper;

    private Provider signatureLocator;

    private Provider v1ServerMessageInterpreter;

    /**
     * Feeds ovenMessaging, joslWebSocketMessaging and getSnapshotsFromServerAction; the plain
     * resourceStateProvider field holds the same argument.
     */
    private Provider socketStateProvider;

    private Provider ovenMessaging;

    private Provider ovenPairingController;

    private Provider joslWebSocketMessaging;

    private Provider minimumVersionAction;

    private Provider isOtaRequiredAction;

    private Provider otaDownloadDir;

    /**
     * Combines the OTA download directory, config, juneApi and the plain okHttpClient, not an
     * authenticated client.
     */
    private Provider otaManager;

    private Provider applianceDetailsRepository;

    private Provider getApplianceSecureSessionManager;

    private Provider historyApi;

    private Provider getSnapshotsFromServerAction;

    private Provider downsampleSessionSnapshotsAction;

    private Provider trackSnapshotsAction;

    private Provider trackActiveSnapshotsAction;

    /**
     * appId and extraId are both passed to the appliance manager and to the log uploader.
     */
    private Provider appId;

    private Provider extraId;

    private Provider logFlow;

    private Provider writeLogEventDataToUploadAction;

    private Provider applianceCommunication;

    private Provider applianceManager;

    private Provider mobileAppSettingsRepository;

    private Provider sendAnalyticsEventsUseCase;

    /**
     * Depends on applianceManager and sendAnalyticsEventsUseCase, so it is assigned after both.
     */
    private Provider sdkApplianceRepositoryFactoryProvider;

    private Provider bleScannerProvider;

    private Provider logRepository;

    private Provider logDirRepository;

    private Provider deviceSettingsProvider;

    private Provider logUploaderProvider;

    /**
     * Built from the database only; getEnabledSubscriptionRepository returns its object.
     */
    private Provider enabledSubscriptionRepository;

    private Provider sdkAppReviewRepositoryImplProvider;

    /**
     * Module-provided scoped wrapper around sdkAppReviewRepositoryImplProvider, which itself is
     * left unwrapped.
     */
    private Provider sdkAppReviewRepository;

    private final SdkComponentImpl self = this;

    /**
     * Kept as a plain field for getDispatcherProvider and clearBundleInventoryOnEnvironmentChange,
     * which need the object rather than a provider.
     */
    private final DispatcherProvider dispatcherProvider;

    /**
     * Holds the socketStateProvider argument, not resourceStateSource, so getResourceStateProvider
     * returns the socket state source.
     */
    private final ResourceStateProvider resourceStateProvider;

    /**
     * Assigns the provider fields in dependency order. Each factory captures the current value of
     * every field passed to it, so moving an assignment above that of a field it reads would hand
     * that factory null. For example, registrationManager must be set before
     * baseJuneAuthHttpClient, which must come before both authenticated clients, which must come
     * before juneApi. Arguments become providers via Instances.of. Most of the other entries are
     * wrapped in Providers.scoped. The rest, such as androidBleScanningApi, bleScanning, the OTA
     * and snapshot actions and v1ServerMessageInterpreter, reach their consumers as bare
     * factories.
     */
    private void initialize(final SdkGenericModule sdkGenericModule,
        final SdkNetworkModule sdkNetworkModule, final SdkLoggingModule sdkLoggingModule,
        final SdkStorageModule sdkStorageModule, final Application application,
        final AppSession appSession, final AppVersionRepository appVersionRepository,
        final CommonAppSettingsRepository mobileAppSettingsRepository, final Config config,
        final DispatcherProvider dispatcherProvider, final Json deviceSettingsProvider,
        final ResourceStateProvider resourceStateSource,
        final ResourceStateProvider socketStateProvider, final SchedulerFactory schedulerFactory,
        final LogDirRepository logDirRepository, final LogSequenceRepository logSequenceRepository,
        final Logger logRepository, final Flow logFlow,
        final WriteLogEventDataToUploadAction writeLogEventDataToUploadAction,
        final String appId, final String extraId,
        final ApplianceCommunication applianceCommunication, final GetMinimumApplianceSoftwareVersionAction minimumVersionAction) {
      this.dispatcherProviderSource = Instances.of(dispatcherProvider);

      this.applicationInstance = Instances.of(application);

      this.application = Providers.scoped(this.applicationInstance);

      this.deviceNameProvider = Providers.scoped(AndroidDeviceNameProvider_Factory.create(this.application));

      // Built from the module alone; registrationManager and logUploaderProvider both depend on
      // it.
      this.deviceModelProvider = Providers.scoped(SdkGenericModule_ProvideDeviceModelProviderFactory.create(sdkGenericModule));

      this.database = Providers.scoped(SdkStorageModule_ProvideJuneSdkDatabaseFactory.create(sdkStorageModule, this.application));

      this.keyStoreCipher = Providers.scoped(AndroidKeyStoreCipher_Factory.create(this.application));

      this.objectMapper = Providers.scoped(SdkGenericModule_ProvideObjectMapperFactory.create(sdkGenericModule));

      this.appCompanionInfoStorage = Providers.scoped(SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory.create(sdkStorageModule, this.application, this.objectMapper, this.keyStoreCipher));

      this.alexaCompanionInfoStorage = Providers.scoped(SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory.create(sdkStorageModule, this.application, this.objectMapper, this.keyStoreCipher));

      this.pushNotificationTokenStorage = Providers.scoped(SdkStorageModule_ProvidePushNotificationTokenStorageFactory.create(sdkStorageModule, this.application));

      this.pairingSessionInfoStorage = Providers.scoped(SdkStorageModule_ProvidePairingSessionInfoStorageFactory.create(sdkStorageModule, this.application, this.objectMapper, this.keyStoreCipher));

      this.appSessionInfoStorage = Providers.scoped(SdkStorageModule_ProvideAppSessionInfoStorageFactory.create(sdkStorageModule, this.application, this.objectMapper, this.keyStoreCipher));

      this.alexaSessionInfoStorage = Providers.scoped(SdkStorageModule_ProvideAlexaSessionInfoStorageFactory.create(sdkStorageModule, this.application, this.objectMapper, this.keyStoreCipher));

      this.cryptoKeysStorage = Providers.scoped(SdkStorageModule_ProvideCryptoKeysStorageFactory.create(sdkStorageModule, this.application, this.objectMapper, this.keyStoreCipher));

      this.storageRepository = Providers.scoped(SdkStorageRepositoryImpl_Factory.create(this.dispatcherProviderSource, this.database, this.keyStoreCipher, this.appCompanionInfoStorage, this.alexaCompanionInfoStorage, this.pushNotificationTokenStorage, this.pairingSessionInfoStorage, this.appSessionInfoStorage, this.alexaSessionInfoStorage, this.cryptoKeysStorage));

      // Needs storageRepository and the device name and model providers, all assigned above.
      this.registrationManager = Providers.scoped(RegistrationManager_Factory.create(this.dispatcherProviderSource, this.deviceNameProvider, this.deviceModelProvider, this.storageRepository));

      this.config = Instances.of(config);

      this.clock = Providers.scoped(AndroidClock_Factory.create(this.application));

      this.baseHttpClient = Providers.scoped(SdkNetworkModule_ProvideBaseHttpClientFactory.create(sdkNetworkModule, this.config));

      this.okHttpLogger = Providers.scoped(SdkLoggingModule_ProvideOkHttpLoggerFactory.create(sdkLoggingModule));

      this.defaultLoggingInterceptor = Providers.scoped(SdkLoggingModule_ProvideDefaultLoggingInterceptorFactory.create(sdkLoggingModule, this.okHttpLogger));

      this.okHttpClient = Providers.scoped(SdkNetworkModule_ProvideOkHttpClientFactory.create(sdkNetworkModule, this.baseHttpClient, this.defaultLoggingInterceptor));

      this.baseJuneAuthHttpClient = Providers.scoped(SdkNetworkModule_ProvideBaseJuneAuthHttpClientFactory.create(sdkNetworkModule, this.baseHttpClient, this.registrationManager));

      this.juneAuthOkHttpClient = Providers.scoped(SdkNetworkModule_ProvideJuneAuthOkHttpClientFactory.create(sdkNetworkModule, this.baseJuneAuthHttpClient, this.defaultLoggingInterceptor));

      this.lessLoggingInterceptor = Providers.scoped(SdkLoggingModule_ProvideLessLoggingInterceptorFactory.create(sdkLoggingModule, this.okHttpLogger));

      this.juneAuthLessLoggingOkHttpClient = Providers.scoped(SdkNetworkModule_ProvideJuneAuthLessLoggingOkHttpClientFactory.create(sdkNetworkModule, this.baseJuneAuthHttpClient, this.lessLoggingInterceptor));

      this.appVersionRepository = Instances.of(appVersionRepository);

      this.companionDeviceData = Providers.scoped(SdkGenericModule_ProvideCompanionDeviceDataFactory.create(sdkGenericModule, this.appVersionRepository));

      // The last of the three HTTP clients it takes is assigned just above, so this line cannot
      // move higher.
      this.juneApi = Providers.scoped(JuneApi_Factory.create(this.config, this.okHttpClient, this.juneAuthOkHttpClient, this.juneAuthLessLoggingOkHttpClient, this.deviceNameProvider, this.companionDeviceData, this.objectMapper));

      this.schedulerFactory = Instances.of(schedulerFactory);

      this.cipher = Providers.scoped(SdkGenericModule_CipherFactoryFactory.create(sdkGenericModule));

      this.fcmServer = Providers.scoped(SdkNetworkModule_ProvideFcmServerFactory.create(sdkNetworkModule, this.application, this.juneApi));

      this.bundleVerifier = Providers.scoped(BundleVerifier_Factory.create(this.cipher, this.objectMapper));

      this.zipExtractor = Providers.scoped(ZipExtractor_Factory.create());

      this.presetsDownloader = Providers.scoped(SdkNetworkModule_ProvideJunePresetsDownloaderFactory.create(sdkNetworkModule, this.juneAuthOkHttpClient));

      this.localeSubject = Providers.scoped(SdkGenericModule_ProvideLocaleSubjectFactory.create(sdkGenericModule, this.application));

      this.localeObservable = Providers.scoped(SdkGenericModule_ProvideLocaleObservableFactory.create(sdkGenericModule, this.localeSubject));

      this.supervisorJob = Providers.scoped(SdkGenericModule_ProvideSupervisorJobFactory.create(sdkGenericModule));

      this.coroutineScope = Providers.scoped(SdkGenericModule_ProvideCoroutineScopeFactory.create(sdkGenericModule, this.supervisorJob));

      // Takes thirteen providers, from fcmServer through coroutineScope, so it must follow all of
      // their assignments. getFcmManager casts its object to FcmManager.
      this.fcmManagerImplementationProvider = Providers.scoped(FcmManagerImplementation_Factory.create(this.application, this.fcmServer, this.juneApi, this.schedulerFactory, this.bundleVerifier, this.zipExtractor, this.presetsDownloader, this.localeObservable, this.registrationManager, this.objectMapper, this.storageRepository, this.coroutineScope, this.dispatcherProviderSource));

      this.resourceStateSource = Instances.of(resourceStateSource);

      this.bleEncryptorLocator = Providers.scoped(SdkGenericModule_BleEncryptorLocatorFactory.create(sdkGenericModule));

      this.bleConnectionRepository = Providers.scoped(BleConnectionRepository_Factory.create(this.clock, this.application, this.schedulerFactory, this.resourceStateSource, this.bleEncryptorLocator, this.coroutineScope));

      this.androidBleScanningApi = AndroidBleScanningApi_Factory.create(this.application);

      this.bleScanning = BleScanning_Factory.create(this.resourceStateSource, this.androidBleScanningApi, this.coroutineScope);

      // Uses the bare bleScanning factory and the scoped bleConnectionRepository, together with
      // cipher, registration and storage.
      this.btlePairingController = Providers.scoped(BtlePairingController_Factory.create(this.application, this.dispatcherProviderSource, this.schedulerFactory, this.bleScanning, this.clock, this.cipher, this.registrationManager, this.bleConnectionRepository, this.deviceNameProvider, this.storageRepository, this.coroutineScope));

      this.pairingController = Providers.scoped(PairingController_Factory.create(this.juneApi, this.clock, this.cipher, this.schedulerFactory, this.registrationManager, this.storageRepository, this.coroutineScope));

      this.srpVerifier = Providers.scoped(SpongyCastleSrpVerifier_Factory.create());

      this.pairingSessionMapper = Providers.scoped(SdkGenericModule_ProvidePairingSessionMapperFactory.create(sdkGenericModule, this.objectMapper));

      this.signatureLocator = Providers.scoped(V1SignatureLocator_Factory.create(this.cipher, this.storageRepository));

      // Left unwrapped and passed only to ovenMessaging, together with signatureLocator and
      // objectMapper.
      this.v1ServerMessageInterpreter = V1ServerMessageInterpreter_Factory.create(this.objectMapper, this.signatureLocator);

      this.socketStateProvider = Instances.of(socketStateProvider);

      // Gets its own SanityCheckWebSocketBytesAction factory object; joslWebSocketMessaging below
      // creates a separate one. This provider must be assigned before ovenPairingController, which
      // takes it.
      this.ovenMessaging = Providers.scoped(SdkNetworkModule_OvenMessagingFactory.create(sdkNetworkModule, SanityCheckWebSocketBytesAction_Factory.create(), this.v1ServerMessageInterpreter, this.juneAuthOkHttpClient, this.config, this.socketStateProvider, this.coroutineScope));

      this.ovenPairingController = Providers.scoped(OvenPairingController_Factory.create(this.dispatcherProviderSource, this.cipher, this.srpVerifier, this.pairingSessionMapper, this.juneApi, this.registrationManager, this.ovenMessaging, this.storageRepository));

      this.joslWebSocketMessaging = Providers.scoped(SdkNetworkModule_JoslWebSocketMessagingFactory.create(sdkNetworkModule, SanityCheckWebSocketBytesAction_Factory.create(), this.clock, this.registrationManager, this.juneAuthOkHttpClient, this.config, this.socketStateProvider, this.coroutineScope));

      this.minimumVersionAction = Instances.of(minimumVersionAction);

      this.isOtaRequiredAction = IsOtaRequiredAction_Factory.create(this.dispatcherProviderSource, this.minimumVersionAction);

      this.otaDownloadDir = SdkNetworkModule_ProvideOtaDownloadDirFactory.create(sdkNetworkModule, this.application);

      this.otaManager = Providers.scoped(OtaManager_Factory.create(this.application, this.config, this.otaDownloadDir, this.dispatcherProviderSource, this.juneApi, this.okHttpClient));

      this.applianceDetailsRepository = Providers.scoped(SdkStorageModule_ProvideApplianceDetailsRepositoryFactory.create(sdkStorageModule, this.database, this.dispatcherProviderSource));

      this.getApplianceSecureSessionManager = GetApplianceSecureSessionManager_Factory.create(this.storageRepository, this.bleEncryptorLocator);

      this.historyApi = ServerSnapshotsModule_Companion_HistoryApiFactory.create(this.juneApi);

      // Takes historyApi and the module-provided per-request snapshot maximum, and also reads
      // socketStateProvider.
      this.getSnapshotsFromServerAction = GetSnapshotsFromServerAction_Factory.create(this.dispatcherProviderSource, this.socketStateProvider, this.historyApi, ServerSnapshotsModule_Companion_MaxSnapshotsPerRequestFactory.create());

      this.downsampleSessionSnapshotsAction = DownsampleSessionSnapshotsAction_Factory.create(this.dispatcherProviderSource, DownsampleAction_Factory.create());

      // trackActiveSnapshotsAction wraps this action, which combines the server fetch and the
      // downsampling action with the clock.
      this.trackSnapshotsAction = TrackSnapshotsAction_Factory.create(this.clock, this.dispatcherProviderSource, this.getSnapshotsFromServerAction, this.downsampleSessionSnapshotsAction);

      this.trackActiveSnapshotsAction = TrackActiveSnapshotsAction_Factory.create(this.trackSnapshotsAction);

      this.appId = Instances.of(appId);

      this.extraId = Instances.of(extraId);

      this.logFlow = Instances.of(logFlow);

      this.writeLogEventDataToUploadAction = Instances.of(writeLogEventDataToUploadAction);

      this.applianceCommunication = Instances.of(applianceCommunication);

      // Takes thirty-two providers, including fcmManagerImplementationProvider, both pairing
      // controllers, both socket messagings and the snapshot tracker, so it is assigned after all
      // of them. sdkApplianceRepositoryFactoryProvider in turn depends on it.
      this.applianceManager = Providers.scoped(ApplianceManager_Factory.create(this.application, this.config, this.dispatcherProviderSource, this.clock, this.juneApi, this.schedulerFactory, this.cipher, this.registrationManager, this.objectMapper, this.fcmManagerImplementationProvider, this.bleConnectionRepository, this.localeObservable, this.btlePairingController, this.bundleVerifier, this.zipExtractor, this.pairingController, this.ovenPairingController, this.presetsDownloader, this.joslWebSocketMessaging, this.ovenMessaging, this.isOtaRequiredAction, this.otaManager, this.storageRepository, this.applianceDetailsRepository, this.getApplianceSecureSessionManager, this.trackActiveSnapshotsAction, this.appId, this.extraId, this.logFlow, this.writeLogEventDataToUploadAction, this.coroutineScope, this.applianceCommunication));

      this.mobileAppSettingsRepository = Instances.of(mobileAppSettingsRepository);

      // Built from mobileAppSettingsRepository, which is assigned just above, and the dispatcher
      // provider.
      this.sendAnalyticsEventsUseCase = Providers.scoped(SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory.create(sdkGenericModule, this.mobileAppSettingsRepository, this.dispatcherProviderSource));

      this.sdkApplianceRepositoryFactoryProvider = Providers.scoped(SdkApplianceRepositoryFactory_Factory.create(this.applianceManager, this.sendAnalyticsEventsUseCase));

      // Scoped wrapper over the bare bleScanning factory; getBleScanner reads this field.
      this.bleScannerProvider = Providers.scoped(this.bleScanning);

      this.logRepository = Instances.of(logRepository);

      this.logDirRepository = Instances.of(logDirRepository);

      this.deviceSettingsProvider = Instances.of(deviceSettingsProvider);

      // Reads the log repositories, device settings and identity values: config, appId, extraId,
      // registration, device model and companion data.
      this.logUploaderProvider = Providers.scoped(LogUploader_Factory.create(this.config, this.appId, this.extraId, this.logRepository, this.logDirRepository, this.registrationManager, this.deviceModelProvider, this.companionDeviceData, this.deviceSettingsProvider));

      this.enabledSubscriptionRepository = Providers.scoped(SdkStorageModule_ProvideEnabledSubscriptionRepositoryFactory.create(sdkStorageModule, this.database));

      this.sdkAppReviewRepositoryImplProvider = SdkAppReviewRepositoryImpl_Factory.create(this.storageRepository);

      // sdkAppReviewRepositoryImplProvider is built from storageRepository just above;
      // getSdkAppReviewRepository reads this wrapper.
      this.sdkAppReviewRepository = Providers.scoped(SdkGenericModule_ProvideSdkAppReviewRepositoryFactory.create(sdkGenericModule, this.sdkAppReviewRepositoryImplProvider));
    }

    private SdkComponentImpl(SdkGenericModule sdkGenericModule, SdkNetworkModule sdkNetworkModule,
        SdkLoggingModule sdkLoggingModule, SdkStorageModule sdkStorageModule, Application application,
        AppSession appSession, AppVersionRepository appVersionRepository, CommonAppSettingsRepository mobileAppSettingsRepository,
        Config config, DispatcherProvider dispatcherProvider, Json deviceSettingsProvider,
        ResourceStateProvider resourceStateSource, ResourceStateProvider socketStateProvider,
        SchedulerFactory schedulerFactory, LogDirRepository logDirRepository, LogSequenceRepository logSequenceRepository,
        Logger logRepository, Flow logFlow,
        WriteLogEventDataToUploadAction writeLogEventDataToUploadAction, String appId, String extraId,
        ApplianceCommunication applianceCommunication, GetMinimumApplianceSoftwareVersionAction minimumVersionAction) {

      // Final fields can only be assigned in the constructor. The two plain fields are set here,
      // and initialize then fills every provider field before create returns the object.
      this.dispatcherProvider = dispatcherProvider;
      this.resourceStateProvider = socketStateProvider;
      initialize(sdkGenericModule, sdkNetworkModule, sdkLoggingModule, sdkStorageModule, application, appSession, appVersionRepository, mobileAppSettingsRepository, config, dispatcherProvider, deviceSettingsProvider, resourceStateSource, socketStateProvider, schedulerFactory, logDirRepository, logSequenceRepository, logRepository, logFlow, writeLogEventDataToUploadAction, appId, extraId, applianceCommunication, minimumVersionAction);
    }

    /**
     * Builds a new instance on each call from the scoped Application, cast to Context, and the
     * plain dispatcherProvider. getSet is its only caller.
     */
    private ClearBundleInventoryOnEnvironmentChange clearBundleInventoryOnEnvironmentChange() {
      return new ClearBundleInventoryOnEnvironmentChange((Context) application.get(), dispatcherProvider);
    }

    @Override
    public ResourceStateProvider getResourceStateProvider() {
      return resourceStateProvider;
    }

    @Override
    public SdkAppReviewRepository getSdkAppReviewRepository() {
      return (SdkAppReviewRepository) sdkAppReviewRepository.get();
    }

    @Override
    public DispatcherProvider getDispatcherProvider() {
      return dispatcherProvider;
    }

    @Override
    public FcmManager getFcmManager() {
      return (FcmManager) fcmManagerImplementationProvider.get();
    }

    @Override
    public CoroutineScope getScope() {
      return (CoroutineScope) coroutineScope.get();
    }

    @Override
    public JuneApi getJuneApi() {
      return (JuneApi) juneApi.get();
    }

    @Override
    public EnabledSubscriptionRepository getEnabledSubscriptionRepository() {
      return (EnabledSubscriptionRepository) enabledSubscriptionRepository.get();
    }

    @Override
    public LogUploader getLogUploader() {
      return (LogUploader) logUploaderProvider.get();
    }

    @Override
    public CompanionInfoProvider getCompanionInfoProvider() {
      // Same provider as getRegistrationManager and getAuthTokenRepository, so all three getters
      // reach the object that registrationManager yields.
      return (CompanionInfoProvider) registrationManager.get();
    }

    @Override
    public ApplianceManager getApplianceManager() {
      return (ApplianceManager) applianceManager.get();
    }

    @Override
    public SdkApplianceRepositoryFactory getSdkApplianceRepositoryFactory() {
      return (SdkApplianceRepositoryFactory) sdkApplianceRepositoryFactoryProvider.get();
    }

    @Override
    public BleScanner getBleScanner() {
      // Reads bleScannerProvider, the scoped wrapper, rather than the bare bleScanning factory.
      return (BleScanner) bleScannerProvider.get();
    }

    @Override
    public BleConnectionRepository getBleConnectionRepository() {
      return (BleConnectionRepository) bleConnectionRepository.get();
    }

    @Override
    public RegistrationManager getRegistrationManager() {
      return (RegistrationManager) registrationManager.get();
    }

    @Override
    public LocaleSubject getLocaleSubject() {
      return (LocaleSubject) localeSubject.get();
    }

    @Override
    public SendAnalyticsUseCase getSendAnalyticsEventsUseCase() {
      return (SendAnalyticsUseCase) sendAnalyticsEventsUseCase.get();
    }

    @Override
    public AuthTokenRepository getAuthTokenRepository() {
      // Casts the registrationManager provider's object; see getCompanionInfoProvider for the
      // shared source.
      return (AuthTokenRepository) registrationManager.get();
    }

    @Override
    public Cipher getCipher() {
      return (Cipher) cipher.get();
    }

    @Override
    public Set<ClearOnEnvironmentChange> getSet() {
      // Builds its two entries on every call: a new ClearBundleInventoryOnEnvironmentChange and
      // the storage repository's object cast to ClearOnEnvironmentChange.
      return Sets.<ClearOnEnvironmentChange>of(clearBundleInventoryOnEnvironmentChange(), (ClearOnEnvironmentChange) storageRepository.get());
    }
  }
}
