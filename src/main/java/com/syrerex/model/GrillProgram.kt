package com.syrerex.model

import com.syrerex.util.bytesToString
import com.syrerex.util.uuidToBytes
import java.util.UUID

sealed class GrillProgram : CookingApplianceProgram() {
    abstract val id5: UUID
    abstract val etaCurve: EtaCurve?
    override val isRunning get() = id5 == nilUuid

    /**
     * Open so a subclass can supply a different id encoding.
     */
    open fun encodedId() = bytesToString(uuidToBytes(id5))

}
