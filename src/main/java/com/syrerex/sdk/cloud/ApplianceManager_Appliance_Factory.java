/*
 * Assembles ApplianceManager.Appliance objects from two kinds of input: eight per-appliance values
 * passed to createAppliance, and 25 shared dependencies stored as Provider values. create must run
 * first, and it only records the Provider values in a new factory. createAppliance then resolves
 * each stored Provider, casts the result and passes all 33 values, caller values first, to the
 * static newInstance. newInstance feeds them by position to the Appliance constructor. The factory
 * holds no other state, so concurrent createAppliance calls share only what the Providers
 * themselves share.
 */
package com.syrerex.sdk.cloud;

import android.content.Context;

import com.syrerex.ApplianceController;
import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.appliance.LocalApplianceConfig;
import com.syrerex.appliance.communication.interfaces.ApplianceCommunication;
import com.syrerex.config.Config;
import com.syrerex.sdk.cloud.db.SdkStorageRepository;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;
import com.syrerex.sdk.cloud.local.LocalApplianceMessageVersion;
import com.syrerex.sdk.cloud.local.LocalHmiMessaging;
import com.syrerex.sdk.cloud.local.WirelessProbeProxy;
import com.syrerex.sdk.cloud.logging.WriteLogEventDataToUploadAction;
import com.syrerex.sdk.cloud.notifications.ApplianceNotifier;
import com.syrerex.sdk.cloud.ota.IsOtaRequiredAction;
import com.syrerex.sdk.cloud.probes.PortableController;
import com.syrerex.sdk.cloud.rest.JuneApi;
import com.syrerex.sdk.cloud.rest.RegistrationManager;
import com.syrerex.sdk.cloud.security.GetApplianceSecureSessionManager;
import com.syrerex.sdk.cloud.security.GetSiLabsSecureSessionManager;
import com.syrerex.sdk.cloud.snapshots.TrackActiveSnapshotsAction;
import com.syrerex.sdk.cloud.socket.OkHttpMessaging;
import com.syrerex.security.Cipher;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.LastOtaCheckRepository;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.Flow;

import dagger.internal.Provider;

/**
 * Unlike the other factories here, this one has no get() and does not implement Factory. An Appliance
 * needs eight values that only the caller has, so it is built through createAppliance.
 * ApplianceManager_Appliance_Factory_Impl exposes that method as
 * ApplianceManager.Appliance.Factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ApplianceManager_Appliance_Factory {
  // Each stored Provider value supplies one of the 25 dependencies that do not vary per appliance. The
  // other eight come from the caller of createAppliance.
  private final Provider contextProvider;

  // Config and Context head the shared values. In newInstance they follow directly after the eight
  // per-appliance parameters.
  private final Provider configProvider;

  // Must yield a DispatcherProvider, not a bare CoroutineDispatcher. The cast in createAppliance
  // is the only check.
  private final Provider dispatcherProvider;

  // Clock and SchedulerFactory come from Providers like the rest, so a test can substitute them by
  // passing different Provider values to create.
  private final Provider clockProvider;

  private final Provider juneApiProvider;

  private final Provider schedulerFactoryProvider;

  private final Provider cipherProvider;

  // Its value reaches newInstance under the parameter name cloudMessaging, so look for that name
  // inside the Appliance.
  private final Provider okHttpMessagingProvider;

  private final Provider registrationManagerProvider;

  private final Provider applianceNotifierProvider;

  // BleConnectionRepository, BtlePairingController and OtaManager are not imported, so these types
  // resolve within com.syrerex.sdk.cloud.
  private final Provider bleConnectionRepositoryProvider;

  // BtlePairingController is also an input of ApplianceManager_Factory, so the manager and each
  // Appliance receive it through separate Provider values.
  private final Provider btlePairingControllerProvider;

  // IsOtaRequiredAction, OtaManager and LastOtaCheckRepository reach the Appliance as three
  // separate arguments. This class keeps no OTA state of its own.
  private final Provider isOtaRequiredActionProvider;

  private final Provider otaManagerProvider;

  // SdkStorageRepository and ApplianceDetailsRepository are also taken by
  // ApplianceManager_Factory. If both factories are built from the same Providers, the manager and
  // its appliances can see the same repository objects.
  private final Provider sdkStorageRepositoryProvider;

  private final Provider applianceDetailsRepositoryProvider;

  // This and getSiLabsSecureSessionManagerProvider yield two different session-manager getter
  // types. Swapping them still compiles and fails only as a cast error in createAppliance.
  private final Provider getApplianceSecureSessionManagerProvider;

  // TrackActiveSnapshotsAction is resolved like any other dependency. Nothing in this class
  // invokes it.
  private final Provider trackActiveSnapshotsActionProvider;

  private final Provider localApplianceConfigProvider;

  // Yields a raw Flow. The cast checks only that the value is some Flow, so its element type is
  // never verified here, and a mismatch would show only where the Flow's values are used.
  private final Provider minUploadSeverityProvider;

  // Sits next to minUploadSeverityProvider in every parameter list here. Both are passed through
  // untouched, so keep them in step when reordering.
  private final Provider writeLogEventDataToUploadActionProvider;

  // Yields the ApplianceCommunication interface type. Whatever implementation the Provider returns
  // is what the Appliance receives.
  private final Provider applianceCommunicationProvider;

  private final Provider lastOtaCheckRepositoryProvider;

  private final Provider getSiLabsSecureSessionManagerProvider;

  // Yields a PortableController.Factory rather than a controller, so each Appliance receives a
  // factory object instead of a ready controller.
  private final Provider portableControllerFactoryProvider;

  // Parameter order must match create() and the field assignments. All 25 parameters share the
  // type Provider, so swapped arguments still compile. The mix-up only shows, if at all, as a
  // ClassCastException in createAppliance.
  private ApplianceManager_Appliance_Factory(Provider contextProvider,
      Provider configProvider, Provider dispatcherProvider,
      Provider clockProvider, Provider juneApiProvider,
      Provider schedulerFactoryProvider, Provider cipherProvider,
      Provider okHttpMessagingProvider,
      Provider registrationManagerProvider,
      Provider applianceNotifierProvider,
      Provider bleConnectionRepositoryProvider,
      Provider btlePairingControllerProvider,
      Provider isOtaRequiredActionProvider,
      Provider otaManagerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider applianceDetailsRepositoryProvider,
      Provider getApplianceSecureSessionManagerProvider,
      Provider trackActiveSnapshotsActionProvider,
      Provider localApplianceConfigProvider,
      Provider minUploadSeverityProvider,
      Provider writeLogEventDataToUploadActionProvider,
      Provider applianceCommunicationProvider,
      Provider lastOtaCheckRepositoryProvider,
      Provider getSiLabsSecureSessionManagerProvider,
      Provider portableControllerFactoryProvider) {
    // Each field takes the parameter of the same name. The fields are final, so the set of
    // Providers is fixed for the factory's lifetime.
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.clockProvider = clockProvider;
    this.juneApiProvider = juneApiProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.cipherProvider = cipherProvider;
    this.okHttpMessagingProvider = okHttpMessagingProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.applianceNotifierProvider = applianceNotifierProvider;
    this.bleConnectionRepositoryProvider = bleConnectionRepositoryProvider;
    this.btlePairingControllerProvider = btlePairingControllerProvider;
    this.isOtaRequiredActionProvider = isOtaRequiredActionProvider;
    this.otaManagerProvider = otaManagerProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.applianceDetailsRepositoryProvider = applianceDetailsRepositoryProvider;
    this.getApplianceSecureSessionManagerProvider = getApplianceSecureSessionManagerProvider;
    this.trackActiveSnapshotsActionProvider = trackActiveSnapshotsActionProvider;
    this.localApplianceConfigProvider = localApplianceConfigProvider;
    this.minUploadSeverityProvider = minUploadSeverityProvider;
    this.writeLogEventDataToUploadActionProvider = writeLogEventDataToUploadActionProvider;
    this.applianceCommunicationProvider = applianceCommunicationProvider;
    this.lastOtaCheckRepositoryProvider = lastOtaCheckRepositoryProvider;
    this.getSiLabsSecureSessionManagerProvider = getSiLabsSecureSessionManagerProvider;
    this.portableControllerFactoryProvider = portableControllerFactoryProvider;
  }

  // Returns a new factory on every call. The Provider values are only stored here, so nothing is
  // resolved until createAppliance runs.
  public static ApplianceManager_Appliance_Factory create(Provider contextProvider,
      Provider configProvider, Provider dispatcherProvider,
      Provider clockProvider, Provider juneApiProvider,
      Provider schedulerFactoryProvider, Provider cipherProvider,
      Provider okHttpMessagingProvider,
      Provider registrationManagerProvider,
      Provider applianceNotifierProvider,
      Provider bleConnectionRepositoryProvider,
      Provider btlePairingControllerProvider,
      Provider isOtaRequiredActionProvider,
      Provider otaManagerProvider,
      Provider sdkStorageRepositoryProvider,
      Provider applianceDetailsRepositoryProvider,
      Provider getApplianceSecureSessionManagerProvider,
      Provider trackActiveSnapshotsActionProvider,
      Provider localApplianceConfigProvider,
      Provider minUploadSeverityProvider,
      Provider writeLogEventDataToUploadActionProvider,
      Provider applianceCommunicationProvider,
      Provider lastOtaCheckRepositoryProvider,
      Provider getSiLabsSecureSessionManagerProvider,
      Provider portableControllerFactoryProvider) {
    // Forwards the 25 Provider values in the constructor's order without checking them. A null
    // Provider therefore surfaces only as a NullPointerException when createAppliance calls get()
    // on it.
    return new ApplianceManager_Appliance_Factory(contextProvider, configProvider, dispatcherProvider, clockProvider, juneApiProvider, schedulerFactoryProvider, cipherProvider, okHttpMessagingProvider, registrationManagerProvider, applianceNotifierProvider, bleConnectionRepositoryProvider, btlePairingControllerProvider, isOtaRequiredActionProvider, otaManagerProvider, sdkStorageRepositoryProvider, applianceDetailsRepositoryProvider, getApplianceSecureSessionManagerProvider, trackActiveSnapshotsActionProvider, localApplianceConfigProvider, minUploadSeverityProvider, writeLogEventDataToUploadActionProvider, applianceCommunicationProvider, lastOtaCheckRepositoryProvider, getSiLabsSecureSessionManagerProvider, portableControllerFactoryProvider);
  }

  // Static and free of Provider values, so code holding all 33 resolved objects can build an
  // Appliance directly. The first eight parameters are the per-appliance values. serialNumber and
  // appliance are both String and adjacent, so a swap compiles and goes unnoticed.
  public static ApplianceManager.Appliance newInstance(AppliancePairingInternal appliancePairing,
      ApplianceController.ControllerType pairingType, CoroutineScope coroutineScope,
      LocalApplianceMessageVersion messageVersion, LocalHmiMessaging hmiMessaging,
      WirelessProbeProxy localProbeProxy, String serialNumber, String appliance,
      Context context, Config config, DispatcherProvider dispatcherProvider, Clock clock,
      JuneApi juneApi, SchedulerFactory schedulerFactory, Cipher cipher,
      OkHttpMessaging cloudMessaging, RegistrationManager registrationManager,
      ApplianceNotifier applianceNotifier, BleConnectionRepository bleConnectionRepository,
      BtlePairingController btlePairingController, IsOtaRequiredAction isOtaRequiredAction,
      OtaManager otaManager, SdkStorageRepository sdkStorageRepository,
      ApplianceDetailsRepository applianceDetailsRepository,
      GetApplianceSecureSessionManager getApplianceSecureSessionManager,
      TrackActiveSnapshotsAction trackActiveSnapshotsAction,
      LocalApplianceConfig localApplianceConfig, Flow minUploadSeverity,
      WriteLogEventDataToUploadAction writeLogEventDataToUploadAction,
      ApplianceCommunication applianceCommunication,
      LastOtaCheckRepository lastOtaCheckRepository,
      GetSiLabsSecureSessionManager getSiLabsSecureSessionManager,
      PortableController.Factory portableControllerFactory) {
    // Arguments go to the Appliance constructor by position, in the same order as this method's
    // parameters. Any reordering on one side must be mirrored on the other.
    return new ApplianceManager.Appliance(appliancePairing, pairingType, coroutineScope, messageVersion, hmiMessaging, localProbeProxy, serialNumber, appliance, context, config, dispatcherProvider, clock, juneApi, schedulerFactory, cipher, cloudMessaging, registrationManager, applianceNotifier, bleConnectionRepository, btlePairingController, isOtaRequiredAction, otaManager, sdkStorageRepository, applianceDetailsRepository, getApplianceSecureSessionManager, trackActiveSnapshotsAction, localApplianceConfig, minUploadSeverity, writeLogEventDataToUploadAction, applianceCommunication, lastOtaCheckRepository, getSiLabsSecureSessionManager, portableControllerFactory);
  }

  // Reads every stored Provider value on each call, and each Appliance receives whatever those values
  // yield at that moment. Appliances share, for example, one BleConnectionRepository only if that
  // Provider keeps returning the same object. A wrong-typed value throws ClassCastException here, after
  // the eight caller values have already been accepted.
  public ApplianceManager.Appliance createAppliance(AppliancePairingInternal appliancePairing,
      ApplianceController.ControllerType pairingType, CoroutineScope coroutineScope,
      LocalApplianceMessageVersion messageVersion, LocalHmiMessaging hmiMessaging,
      WirelessProbeProxy localProbeProxy, String serialNumber, String appliance) {
    // Java evaluates these arguments left to right, so the Providers are called in field order,
    // from contextProvider to portableControllerFactoryProvider. If one get() or cast throws, the
    // Providers before it have already run and no Appliance is built. For example, if
    // cipherProvider throws, contextProvider through schedulerFactoryProvider have already been
    // called. The eight caller values are forwarded unchanged, with no null checks in this class.
    return newInstance(appliancePairing, pairingType, coroutineScope, messageVersion, hmiMessaging, localProbeProxy, serialNumber, appliance, (Context) contextProvider.get(), (Config) configProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (Clock) clockProvider.get(), (JuneApi) juneApiProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (Cipher) cipherProvider.get(), (OkHttpMessaging) okHttpMessagingProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (ApplianceNotifier) applianceNotifierProvider.get(), (BleConnectionRepository) bleConnectionRepositoryProvider.get(), (BtlePairingController) btlePairingControllerProvider.get(), (IsOtaRequiredAction) isOtaRequiredActionProvider.get(), (OtaManager) otaManagerProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (ApplianceDetailsRepository) applianceDetailsRepositoryProvider.get(), (GetApplianceSecureSessionManager) getApplianceSecureSessionManagerProvider.get(), (TrackActiveSnapshotsAction) trackActiveSnapshotsActionProvider.get(), (LocalApplianceConfig) localApplianceConfigProvider.get(), (Flow) minUploadSeverityProvider.get(), (WriteLogEventDataToUploadAction) writeLogEventDataToUploadActionProvider.get(), (ApplianceCommunication) applianceCommunicationProvider.get(), (LastOtaCheckRepository) lastOtaCheckRepositoryProvider.get(), (GetSiLabsSecureSessionManager) getSiLabsSecureSessionManagerProvider.get(), (PortableController.Factory) portableControllerFactoryProvider.get());
  }
}
