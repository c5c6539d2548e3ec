/*
 * Describes applying an OTA image to an appliance as a suspending call that returns a flow of
 * progress events. Progress covers a start, a SiLabs setup step, chunk counts, and a Complete case
 * that is either Applied or an Error raised locally or reported by the appliance.
 */
package com.syrerex.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingOtaStatusMessage
import com.syrerex.sdk.cloud.ble.OutgoingOtaChunkMessage

internal interface OtaApplier {

    data class Patch(val fromVersion: String, val toVersion: String)

    /**
     * The index is nullable, so a chunk message may be sent without one.
     */
    data class SendChunk(val index: Int?, val message: OutgoingOtaChunkMessage)

    sealed class Progress {
        data class Begin(val patch: Patch, val isChunkRetrySupported: Boolean) : Progress()
        data class SiLabsOtaSetup(val patch: Patch) : Progress()
        data class Update(val patch: Patch, val chunksSent: Int, val chunksTotal: Int) : Progress()
        sealed class Complete : Progress() {
            data class Applied(val patch: Patch, val chunksSent: Int, val chunksTotal: Int, val needsRestart: Boolean) :
                Complete()

            sealed class Error : Complete() {
                data class FromLocal(val message: String) : Error()
                data class FromAppliance(val cause: IncomingOtaStatusMessage.Status) : Error()
            }
        }
    }

    /**
     * Carries the chunk to resend, plus an optional underlying cause.
     */
    class RetryChunkException(val chunk: SendChunk, cause: Throwable? = null) : Exception(cause)

    suspend fun apply(image: OtaManager.Image, currentVersion: String): kotlinx.coroutines.flow.Flow<Progress>
}
