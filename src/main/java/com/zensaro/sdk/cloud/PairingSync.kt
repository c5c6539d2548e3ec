package com.zensaro.sdk.cloud

import com.zensaro.sdk.cloud.models.PairingSessionInfo

/**
 * Sealed, so a when over PairingSync only needs the Local and Merged branches.
 */
public sealed class PairingSync {
    /**
     * Pairings found on the local device
     */
    public data class Local(
        val companionId: String,
        val ovens: Map<String, PairingSessionInfo.Oven> = mapOf(),
        val sabers: Map<String, PairingSessionInfo.Saber> = mapOf()
    ) : PairingSync() {
        /**
         * Ovens are checked before sabers, so an id present in both resolves to the oven; null
         * when neither holds it.
         */
        public fun findPairing(id: String): Any? {
            return ovens[id] ?: sabers[id]
        }
    }

    /**
     * Local pairings merged with the devices reported by the server, along with the ids
     * to delete locally and remotely.
     */
    public data class Merged(
        val companionId: String,
        val ovens: Set<PairingSessionInfo.Oven> = setOf(),
        val sabers: Set<PairingSessionInfo.Saber> = setOf(),
        val idsToDeleteLocally: Set<String> = setOf(),
        val idsToDeleteRemotely: Set<String> = setOf()
    ) : PairingSync()
}
