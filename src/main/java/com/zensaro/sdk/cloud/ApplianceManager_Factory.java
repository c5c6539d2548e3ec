/*
 * Assembles ApplianceManager from thirty-two a_2 sources, one for each constructor argument. They
 * cover configuration, REST and download clients, BLE connection and pairing controllers, bundle
 * verification and extraction, messaging, OTA checks, storage repositories, secure sessions, app
 * credentials and a coroutine scope. The constructor and newInstance only store these sources.
 * get() reads every one, casts each result to its parameter type, and passes all thirty-two values
 * in field order through createApplianceManager to the ApplianceManager constructor, so each get()
 * yields a new ApplianceManager.
 */
package com.zensaro.sdk.cloud;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.ApplianceDetailsRepository;
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication;
import com.zensaro.config.Config;
import com.zensaro.sdk.cloud.bundle.BundleVerifier;
import com.zensaro.sdk.cloud.bundle.ZipExtractor;
import com.zensaro.sdk.cloud.db.SdkStorageRepository;
import com.zensaro.sdk.cloud.framework.Clock;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.logging.WriteLogEventDataToUploadAction;
import com.zensaro.sdk.cloud.messaging.Messaging;
import com.zensaro.sdk.cloud.notifications.ApplianceNotifier;
import com.zensaro.sdk.cloud.ota.IsOtaRequiredAction;
import com.zensaro.sdk.cloud.pairing.oven.OvenPairingController;
import com.zensaro.sdk.cloud.rest.Downloader;
import com.zensaro.sdk.cloud.rest.JuneApi;
import com.zensaro.sdk.cloud.rest.RegistrationManager;
import com.zensaro.sdk.cloud.security.GetApplianceSecureSessionManager;
import com.zensaro.sdk.cloud.snapshots.TrackActiveSnapshotsAction;
import com.zensaro.sdk.cloud.socket.OkHttpMessaging;
import com.zensaro.security.Cipher;
import com.zensaro.util.DispatcherProvider;

import ls.h_2;

import mt.a_2;

import tw.m0_2;

import ww.f_2;

import xq.b_2;

@SuppressWarnings("ALL")
public final class ApplianceManager_Factory implements b_2 {
  /**
   * The field order mirrors the parameter order of the constructor and of createApplianceManager.
   * When adding or removing a dependency, keep all three in step, because get() relies on that
   * order.
   */
  private final a_2 contextProvider;

  private final a_2 configProvider;

  /**
   * Despite its name, this is the a_2 source whose value is cast to DispatcherProvider for the
   * third constructor argument.
   */
  private final a_2 dispatcherProvider;

  private final a_2 clockProvider;

  private final a_2 apiProvider;

  private final a_2 schedulerFactoryProvider;

  private final a_2 cipherProvider;

  private final a_2 registrationManagerProvider;

  private final a_2 mapperProvider;

  private final a_2 notifierProvider;

  /**
   * Cast to BleConnectionRepository, the type that BleConnectionRepository_Factory in this package
   * builds. Whether ApplianceManager and BtlePairingController receive the same repository depends
   * on how this source is bound, not on this factory.
   */
  private final a_2 bleConnectionRepositoryProvider;

  /**
   * Cast to h_2 in get(), the same type FcmManagerImplementation_Factory casts its
   * bleGattClientProvider value to.
   */
  private final a_2 bleGattClientProvider;

  /**
   * Supplies the BtlePairingController that BtlePairingController_Factory constructs. That
   * controller itself takes a BleConnectionRepository, so building an ApplianceManager pulls in
   * that repository type by two routes.
   */
  private final a_2 btlePairingControllerProvider;

  private final a_2 bundleVerifierProvider;

  private final a_2 zipExtractorProvider;

  /**
   * PairingController and OtaManager here resolve to the types in com.zensaro.sdk.cloud, since
   * neither is imported, and not to the same-named classes in another package.
   */
  private final a_2 pairingControllerProvider;

  private final a_2 ovenPairingControllerProvider;

  private final a_2 downloaderProvider;

  /**
   * okHttpMessagingProvider and messagingProvider supply two distinct types, OkHttpMessaging and
   * Messaging, passed as the nineteenth and twentieth constructor arguments.
   */
  private final a_2 okHttpMessagingProvider;

  private final a_2 messagingProvider;

  private final a_2 isOtaRequiredActionProvider;

  private final a_2 otaManagerProvider;

  private final a_2 sdkStorageRepositoryProvider;

  private final a_2 applianceDetailsRepositoryProvider;

  private final a_2 secureSessionManagerProvider;

  private final a_2 trackActiveSnapshotsActionProvider;

  /**
   * appKey and appSecret are both cast to String and sit side by side in every parameter list. A
   * swap would compile and cast without error, so only their positions keep the key and the secret
   * apart.
   */
  private final a_2 appKeyProvider;

  private final a_2 appSecretProvider;

  private final a_2 keyStoreProvider;

  private final a_2 writeLogActionProvider;

  /**
   * Cast to m0_2, the same type taken for the coroutine scope by BleConnectionRepository,
   * BtlePairingController and FcmManagerImplementation in this package.
   */
  private final a_2 coroutineScopeProvider;

  private final a_2 applianceCommunicationProvider;

  /**
   * Stores the sources without calling get() on any of them, so building the factory creates no
   * dependencies; that work happens only when get() runs.
   */
  public ApplianceManager_Factory(a_2 contextProvider,
      a_2 configProvider, a_2 dispatcherProvider,
      a_2 clockProvider, a_2 apiProvider,
      a_2 schedulerFactoryProvider, a_2 cipherProvider,
      a_2 registrationManagerProvider,
      a_2 mapperProvider, a_2 notifierProvider,
      a_2 bleConnectionRepositoryProvider,
      a_2 bleGattClientProvider,
      a_2 btlePairingControllerProvider,
      a_2 bundleVerifierProvider, a_2 zipExtractorProvider,
      a_2 pairingControllerProvider,
      a_2 ovenPairingControllerProvider,
      a_2 downloaderProvider, a_2 okHttpMessagingProvider,
      a_2 messagingProvider,
      a_2 isOtaRequiredActionProvider,
      a_2 otaManagerProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 applianceDetailsRepositoryProvider,
      a_2 secureSessionManagerProvider,
      a_2 trackActiveSnapshotsActionProvider,
      a_2 appKeyProvider, a_2 appSecretProvider,
      a_2 keyStoreProvider,
      a_2 writeLogActionProvider,
      a_2 coroutineScopeProvider,
      a_2 applianceCommunicationProvider) {
    // These are plain assignments with no null check. A null source shows up only as a
    // NullPointerException when get() reads it.
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.clockProvider = clockProvider;
    this.apiProvider = apiProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.cipherProvider = cipherProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.mapperProvider = mapperProvider;
    this.notifierProvider = notifierProvider;
    this.bleConnectionRepositoryProvider = bleConnectionRepositoryProvider;
    this.bleGattClientProvider = bleGattClientProvider;
    this.btlePairingControllerProvider = btlePairingControllerProvider;
    this.bundleVerifierProvider = bundleVerifierProvider;
    this.zipExtractorProvider = zipExtractorProvider;
    this.pairingControllerProvider = pairingControllerProvider;
    this.ovenPairingControllerProvider = ovenPairingControllerProvider;
    this.downloaderProvider = downloaderProvider;
    this.okHttpMessagingProvider = okHttpMessagingProvider;
    this.messagingProvider = messagingProvider;
    this.isOtaRequiredActionProvider = isOtaRequiredActionProvider;
    this.otaManagerProvider = otaManagerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.applianceDetailsRepositoryProvider = applianceDetailsRepositoryProvider;
    this.secureSessionManagerProvider = secureSessionManagerProvider;
    this.trackActiveSnapshotsActionProvider = trackActiveSnapshotsActionProvider;
    this.appKeyProvider = appKeyProvider;
    this.appSecretProvider = appSecretProvider;
    this.keyStoreProvider = keyStoreProvider;
    this.writeLogActionProvider = writeLogActionProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.applianceCommunicationProvider = applianceCommunicationProvider;
  }

  /**
   * Despite its name, this returns a new ApplianceManager_Factory, not an ApplianceManager; it
   * forwards the thirty-two sources unchanged to the constructor.
   */
  public static ApplianceManager_Factory newInstance(a_2 contextProvider,
      a_2 configProvider, a_2 dispatcherProvider,
      a_2 clockProvider, a_2 apiProvider,
      a_2 schedulerFactoryProvider, a_2 cipherProvider,
      a_2 registrationManagerProvider,
      a_2 mapperProvider, a_2 notifierProvider,
      a_2 bleConnectionRepositoryProvider,
      a_2 bleGattClientProvider,
      a_2 btlePairingControllerProvider,
      a_2 bundleVerifierProvider, a_2 zipExtractorProvider,
      a_2 pairingControllerProvider,
      a_2 ovenPairingControllerProvider,
      a_2 downloaderProvider, a_2 okHttpMessagingProvider,
      a_2 messagingProvider,
      a_2 isOtaRequiredActionProvider,
      a_2 otaManagerProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 applianceDetailsRepositoryProvider,
      a_2 secureSessionManagerProvider,
      a_2 trackActiveSnapshotsActionProvider,
      a_2 appKeyProvider, a_2 appSecretProvider,
      a_2 keyStoreProvider,
      a_2 writeLogActionProvider,
      a_2 coroutineScopeProvider,
      a_2 applianceCommunicationProvider) {
    return new ApplianceManager_Factory(contextProvider, configProvider, dispatcherProvider, clockProvider, apiProvider, schedulerFactoryProvider, cipherProvider, registrationManagerProvider, mapperProvider, notifierProvider, bleConnectionRepositoryProvider, bleGattClientProvider, btlePairingControllerProvider, bundleVerifierProvider, zipExtractorProvider, pairingControllerProvider, ovenPairingControllerProvider, downloaderProvider, okHttpMessagingProvider, messagingProvider, isOtaRequiredActionProvider, otaManagerProvider, sdkStorageRepositoryProvider, applianceDetailsRepositoryProvider, secureSessionManagerProvider, trackActiveSnapshotsActionProvider, appKeyProvider, appSecretProvider, keyStoreProvider, writeLogActionProvider, coroutineScopeProvider, applianceCommunicationProvider);
  }

  /**
   * Used by get(), and open to callers that already hold the resolved values. It passes every
   * argument, in order, to the ApplianceManager constructor.
   */
  public static ApplianceManager createApplianceManager(Context context, Config config,
      DispatcherProvider dispatcherProvider, Clock clock, JuneApi api,
      SchedulerFactory schedulerFactory, Cipher cipher,
      RegistrationManager registrationManager, ObjectMapper mapper, ApplianceNotifier notifier,
      BleConnectionRepository bleConnectionRepository, h_2 bleGattClient,
      BtlePairingController btlePairingController, BundleVerifier bundleVerifier,
      ZipExtractor zipExtractor, PairingController pairingController,
      OvenPairingController ovenPairingController, Downloader downloader,
      OkHttpMessaging okHttpMessaging, Messaging messaging,
      IsOtaRequiredAction isOtaRequiredAction, OtaManager otaManager,
      SdkStorageRepository sdkStorageRepository,
      ApplianceDetailsRepository applianceDetailsRepository,
      GetApplianceSecureSessionManager secureSessionManager,
      TrackActiveSnapshotsAction trackActiveSnapshotsAction, String appKey, String appSecret,
      f_2 keyStore, WriteLogEventDataToUploadAction writeLogAction,
      m0_2 coroutineScope, ApplianceCommunication applianceCommunication) {
    // Every value is passed on as received; this method adds no defaults or checks.
    return new ApplianceManager(context, config, dispatcherProvider, clock, api, schedulerFactory, cipher, registrationManager, mapper, notifier, bleConnectionRepository, bleGattClient, btlePairingController, bundleVerifier, zipExtractor, pairingController, ovenPairingController, downloader, okHttpMessaging, messaging, isOtaRequiredAction, otaManager, sdkStorageRepository, applianceDetailsRepository, secureSessionManager, trackActiveSnapshotsAction, appKey, appSecret, keyStore, writeLogAction, coroutineScope, applianceCommunication);
  }

  @Override
  public ApplianceManager get() {
    // Arguments are evaluated left to right, so the sources are read from contextProvider through
    // applianceCommunicationProvider in that order. An exception or ClassCastException from any of
    // them stops the remaining reads, and no ApplianceManager is built. Two get() calls read each
    // source twice, 64 reads in all.
    return createApplianceManager((Context) contextProvider.get(), (Config) configProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (Clock) clockProvider.get(), (JuneApi) apiProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (Cipher) cipherProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (ObjectMapper) mapperProvider.get(), (ApplianceNotifier) notifierProvider.get(), (BleConnectionRepository) bleConnectionRepositoryProvider.get(), (h_2) bleGattClientProvider.get(), (BtlePairingController) btlePairingControllerProvider.get(), (BundleVerifier) bundleVerifierProvider.get(), (ZipExtractor) zipExtractorProvider.get(), (PairingController) pairingControllerProvider.get(), (OvenPairingController) ovenPairingControllerProvider.get(), (Downloader) downloaderProvider.get(), (OkHttpMessaging) okHttpMessagingProvider.get(), (Messaging) messagingProvider.get(), (IsOtaRequiredAction) isOtaRequiredActionProvider.get(), (OtaManager) otaManagerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (ApplianceDetailsRepository) applianceDetailsRepositoryProvider.get(), (GetApplianceSecureSessionManager) secureSessionManagerProvider.get(), (TrackActiveSnapshotsAction) trackActiveSnapshotsActionProvider.get(), (String) appKeyProvider.get(), (String) appSecretProvider.get(), (f_2) keyStoreProvider.get(), (WriteLogEventDataToUploadAction) writeLogActionProvider.get(), (m0_2) coroutineScopeProvider.get(), (ApplianceCommunication) applianceCommunicationProvider.get());
  }
}
