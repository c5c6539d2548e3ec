/*
 * Reconciles the appliance pairings stored on the device with the pairings the server reports for
 * one companion. observeSync loads the stored pairings into a PairingSync.Local keyed by appliance
 * ID, then syncLocal fetches the server's device list and mergeDevices turns both into a
 * PairingSync.Merged listing the pairings to keep and the IDs to delete locally and remotely. The
 * storage read and the network call are wrapped in Singles, so they run only when the result is
 * subscribed.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.db.SdkStorageRepository
import com.syrerex.sdk.cloud.models.PairingSessionInfo
import com.syrerex.sdk.cloud.rest.AssociatedDevicesResponse
import com.syrerex.sdk.cloud.rest.Device
import com.syrerex.sdk.cloud.rest.JuneApi
import com.syrerex.sdk.cloud.rest.executeForSuccessBody
import io.reactivex.rxjava3.core.Single

private fun PairingSync.Local.mergeWithServer(
    juneApi: JuneApi,
): Single<PairingSync.Merged> {
    // fromCallable defers the blocking request until subscription; a RequestException from
    // fetchServerDevices becomes this Single's error and the merge step never runs.
    return Single.fromCallable { fetchServerDevices(juneApi, this) }
        .map { serverDevices -> mergeDevices(local = this, serverDevices = serverDevices) }
}

/**
 * Resolve the local and server app pairings:
 *  - keeps [local] appliances which are local records only
 *  - matches local and server appliances using their oven ID
 *  - server appliances unknown locally are reported as discovered
 */
private fun mergeDevices(
    local: PairingSync.Local,
    serverDevices: List<Device>,
): PairingSync.Merged {
    // SDK-only pairings have precedence for reconciliation
    val sdkOnly = local.sabers
        .filter { it.value.isLocalRecordOnly }

    // Worked case: local pairings A (local record only), B and C, server devices B and D, and
    // findSaber finds B. Kept starts as {A} and local deletion as {B, C}; B moves to kept and D
    // goes to remote deletion, giving sabers {A, B}, delete locally {C}, delete remotely {D}.
    val locallyKnownAppliances = mutableMapOf<String, PairingSessionInfo.Saber>()
        .apply { putAll(sdkOnly) }
    // Local-only pairings are left out here, so they are never scheduled for local deletion even
    // when the server does not list them.
    val locallyUnknownAppliances = local.sabers.keys
        .minus(sdkOnly.keys)
        .toMutableSet()
    val discoveredAppliances = mutableSetOf<String>()

    serverDevices
        .forEach { serverDevice ->
            val ovenId = serverDevice.ovenId
            val matchingSaber = local.findSaber(ovenId)
            if (matchingSaber != null) {
                locallyUnknownAppliances.remove(ovenId)
                locallyKnownAppliances[ovenId] = matchingSaber
                // the server also knows this pairing now
                sdkOnly[ovenId]?.let { locallyKnownAppliances[ovenId] = it.copy(isLocalRecordOnly = false) }
            } else {
                discoveredAppliances += ovenId
            }
        }

    val merged = PairingSync.Merged(
        companionId = local.companionId,
        sabers = locallyKnownAppliances.mapNotNull { it.value as? PairingSessionInfo.Saber }.toSet(),
        idsToDeleteLocally = locallyUnknownAppliances,
        idsToDeleteRemotely = discoveredAppliances,
    )
    return merged
}

private fun fetchServerDevices(api: JuneApi, local: PairingSync.Local): List<Device> {
    val companionId = local.companionId
    val response: AssociatedDevicesResponse? = api.getPairings(companionId).executeForSuccessBody()
    // A null body and a body with success == false both end in RequestException.
    val devices: List<Device> = response?.takeIf { it.success }?.devices
        ?: throw RequestException("Bad server response")
    return devices
}

internal fun observeSync(
    companionId: String,
    juneApi: JuneApi,
    sdkStorageRepository: SdkStorageRepository,
): Single<PairingSync> = Single
    .fromCallable { loadLocal(sdkStorageRepository, companionId) }
    .flatMap { syncLocal(juneApi, it) }

private fun loadLocal(repository: SdkStorageRepository, companionId: String): PairingSync.Local {
    return PairingSync.Local(
        companionId,
        repository.getAllAppliancePairingInfo().associateBy { it.applianceId }
    )
}

// Emits the local state first, then the state merged with the server
private fun syncLocal(api: JuneApi, local: PairingSync.Local): Single<PairingSync> {
    return Single.concat(Single.just<PairingSync>(local), local.mergeWithServer(api)).lastOrError()
}
