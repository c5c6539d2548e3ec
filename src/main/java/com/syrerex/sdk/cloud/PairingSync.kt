/*
 * Holds pairing state in two forms: Local stores sabers keyed by id, while Merged lists sabers and
 * the ids to delete locally and remotely.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.models.PairingSessionInfo

internal sealed class PairingSync {

    data class Local(val companionId: String, val sabers: Map<String, PairingSessionInfo.Saber> = emptyMap()) :
        PairingSync() {

        /**
         * Looks up the map by key, returning null if no saber has that id.
         */
        fun findSaber(id: String): PairingSessionInfo.Saber? = sabers[id]
    }

    data class Merged(
        val companionId: String,
        val sabers: Set<PairingSessionInfo.Saber> = emptySet(),
        val idsToDeleteLocally: Set<String> = emptySet(),
        val idsToDeleteRemotely: Set<String> = emptySet()
    ) : PairingSync()
}
