/*
 * Decodes a two-byte software update status: a status code mapped through fromCode, then a
 * progress byte scaled to a fraction.
 */
package com.syrerex.sdk.cloud.local

import org.lighthousegames.logging.logging
import com.syrerex.ApplianceController
import com.syrerex.util.readUByte
import java.nio.ByteBuffer

data class SoftwareUpdateStatusMessage(
    val status: ApplianceController.SoftwareUpdateStatus,
    val progress: Float,
) {
    companion object {
        private val log = logging()
        /**
         * Status is read before progress, so that is the order the bytes must have in the buffer.
         */
        fun parse(buffer: ByteBuffer): SoftwareUpdateStatusMessage {
            val status = ApplianceController.SoftwareUpdateStatus.fromCode(buffer.readUByte())
            val progressRaw = buffer.readUByte()
            // Masking with 0xff keeps the value in 0..255, so raw 50 gives 0.5 and raw 200 gives
            // 2.0; nothing caps the result at 1.
            val progress = (progressRaw.toInt() and 0xff) / 100F
            log.debug { "parsing $buffer -> status: $status, progress: $progress" }
            return SoftwareUpdateStatusMessage(status, progress)
        }
    }
}
