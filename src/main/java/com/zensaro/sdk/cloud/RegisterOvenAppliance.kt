/*
 * Turns a completed oven pairing into an Appliance built mostly from the manager's shared
 * dependencies. It stores the Appliance in the manager's map keyed by pairing id, then notifies
 * the manager's listener.
 */
package com.zensaro.sdk.cloud

import com.zensaro.pairing.oven.OvenPairingState
import com.zensaro.sdk.cloud.ApplianceManager.Appliance

internal fun registerOvenAppliance(
  manager: ApplianceManager,
  state: OvenPairingState.Paired
) {
  // Assigning by id replaces any appliance already stored for the same pairing; the cast throws
  // ClassCastException if the pairing is not an AppliancePairingInternal.
  manager.appliancesById[state.pairing.id] = Appliance(
    manager.context,
    manager.config,
    manager.dispatcherProvider,
    state.pairing as AppliancePairingInternal,
    manager.clock,
    manager.juneApi,
    manager.schedulerFactory,
    manager.cipher,
    manager.osMessaging,
    manager.registrationManager,
    manager.objectMapper,
    manager.applianceNotifier,
    manager.bleConnectionRepository,
    manager.localeObservable,
    manager.btlePairingController,
    manager.bundleVerifier,
    manager.zipExtractor,
    manager.junePresetsDownloader,
    manager.isOtaRequiredAction,
    manager.otaManager,
    manager.ovenMessaging,
    manager.sdkStorageRepository,
    manager.applianceDetailsRepository,
    manager.secureSessionManager,
    manager.trackActiveSnapshotsAction,
    manager.localApplianceSerialNumber,
    manager.localApplianceSoftwareVersion,
    null,
    null,
    manager.minUploadSeverity,
    manager.writeLogEventDataToUploadAction,
    manager.coroutineScope,
    manager.applianceCommunication
  )
  // Runs after the map update so the listener sees the new appliance; skipped when the reference
  // or its target is null.
  manager.callbackRef?.get()?.onChanged(manager)
}
