/*
 * Base for grill programs keyed by a UUID, which isRunning compares with nilUuid and encodedId
 * turns into a hex string.
 */
package com.syrerex.model

import com.syrerex.util.toHexString
import com.syrerex.util.uuidToBytes
import java.util.UUID

sealed class GrillProgram : CookingApplianceProgram() {
    abstract val id: UUID
    abstract val etaCurve: EtaCurve?
    override val isRunning get() = id == nilUuid

    open fun encodedId() = id.uuidToBytes().toHexString()

}
