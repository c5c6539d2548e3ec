package com.syrerex.sdk.cloud.cookengine.model

import java.util.UUID

/**
 * With no instructions, hasWaitInstruction returns false. Equality compares every instruction in
 * order.
 */
data class MicroCookProgram(
    val id: UUID,
    val planId: UInt,
    val etaCurveId: Byte,
    /** Defaults to an empty list. */
    val instructions: List<Instruction> = emptyList()
) {
    /**
     * True if any instruction of this program reports [Instruction.isProbeTemp].
     */
    fun hasWaitInstruction(): Boolean = instructions.any { it.isProbeTemp }

    companion object
}
