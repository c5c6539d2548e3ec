/*
 * Reconciles the companion's locally stored oven and saber pairings with the device list the
 * server reports for that companion. Local pairings are read from storage and keyed by id, then
 * merged into a Merged result holding the pairings to keep, the local ids to delete, and server
 * oven ids with no local match.
 */
@file:JvmName("PairingSyncKt")

package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.db.SdkStorageRepository
import com.zensaro.sdk.cloud.models.PairingSessionInfo
import com.zensaro.sdk.cloud.rest.Device
import com.zensaro.sdk.cloud.rest.JuneApi
import com.zensaro.sdk.cloud.rest.executeForSuccessBody

import ls.o_2
import ls.u_2

/**
 * Sabers marked as local-only records are always kept; any other local pairing the server
 * does not report is to be deleted locally, and server devices unknown locally are to be
 * deleted remotely.
 */
private fun mergeWithServer(local: PairingSync.Local, juneApi: JuneApi): u_2<PairingSync.Merged> {
    return u_2.o { fetchServerDevices(juneApi, local) }.q { serverDevices ->
        val sabersToUpdate = local.sabers.filterValues { it.isLocalRecordOnly }
        val sabersToIgnore = local.sabers.keys - sabersToUpdate.keys
        // Starts with every local oven id plus each saber that is not local-only; ids matched by a
        // server device are removed below. Example: ovens {A, B}, server [A, X] with only A found
        // locally gives prune {B} and missing {X}.
        val deviceIdsToPrune = (local.ovens.keys + sabersToIgnore).toMutableSet()
        val mergedMap = mutableMapOf<String, Any?>()
        val missingOvenIds = mutableSetOf<String>()
        mergedMap.putAll(sabersToUpdate)
        for (e in serverDevices) {
            val pairing = local.findPairing(e.ovenId)
            if (pairing != null) {
                deviceIdsToPrune.remove(e.ovenId)
                mergedMap[e.ovenId] = pairing
                // A local-only saber the server reports replaces the pairing just stored with a
                // copy marked not fake.
                sabersToUpdate[e.ovenId]?.let { s ->
                    mergedMap[e.ovenId] = s.copy(isFake = false)
                }
            } else {
                missingOvenIds.add(e.ovenId)
            }
        }
        val companionId = local.companionId
        // The map holds Any?, so ovens and sabers are split by runtime type and any other value is
        // dropped.
        val mergedOvens = mergedMap.values
            .filterIsInstance<PairingSessionInfo.Oven>()
            .toSet()
        val mergedSabers = mergedMap.values
            .filterIsInstance<PairingSessionInfo.Saber>()
            .toSet()

        return@q PairingSync.Merged(companionId, mergedOvens, mergedSabers,
            deviceIdsToPrune, missingOvenIds)
    }
}

private fun fetchServerDevices(juneApi: JuneApi, local: PairingSync.Local): List<Device> {
    // A null body, success false, or a null device list all raise RequestException.
    return juneApi.getPairings(local.companionId).executeForSuccessBody()
        ?.takeIf { it.success }
        ?.devices
        ?: throw RequestException("Bad server response")
}

private fun loadLocalPairings(
    sdkStorageRepository: SdkStorageRepository,
    companionId: String
): PairingSync.Local {
    val ovens = sdkStorageRepository.getAllOvenPairingInfos()
    val sabers = sdkStorageRepository.getAllSaberPairingInfos()
    // With duplicate ids, associateBy keeps the last entry.
    return PairingSync.Local(
        companionId,
        ovens.associateBy { it.ovenId },
        sabers.associateBy { it.applianceId }
    )
}

/**
 * Emits the locally stored pairings first, then their merge with the devices reported
 * by the server.
 */
public fun syncPairingsGlobal(
    companionId: String,
    juneApi: JuneApi,
    sdkStorageRepository: SdkStorageRepository
): o_2<PairingSync> {
    // The same loaded snapshot feeds both values, so the merge uses exactly the pairings emitted
    // first.
    return u_2.o { loadLocalPairings(sdkStorageRepository, companionId) }
        .n { local -> u_2.f(u_2.p(local), mergeWithServer(local, juneApi)).r() }
}
