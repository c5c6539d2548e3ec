/*
 * Sealed cooking program identified by a UUID and an ETA curve; hexId converts that UUID to bytes
 * and renders them as a hex string.
 */
package com.zensaro.model

import com.zensaro.util.toHexString
import com.zensaro.util.uuidToBytes

import java.util.UUID

sealed class GalaxyProgram : CookingApplianceProgram() {
    abstract val programId: UUID
    abstract val etaCurve: EtaCurve
    override val isRunning: Boolean
        get() = programId == nilId
    open val hexId: String get() = uuidToBytes(programId).toHexString()
}
