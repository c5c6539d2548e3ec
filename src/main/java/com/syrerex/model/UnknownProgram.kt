/*
 * A GrillProgram of unknown kind whose id defaults to nilUuid and whose curve defaults to
 * EtaCurve.NONE. Two instances are equal when both the id and the curve match.
 */
package com.syrerex.model

import java.util.UUID

/**
 * A [GrillProgram] of unknown kind; by default it has an [EtaCurve.NONE] curve.
 */
class UnknownProgram(
    override val id: UUID = nilUuid,
    override val etaCurve: EtaCurve = EtaCurve.NONE,
) : GrillProgram() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnknownProgram) return false

        if (id !=
            other.id
        ) {
            return false
        }
        if (etaCurve !=
            other.etaCurve
        ) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + etaCurve.hashCode()
        return result
    }

    /**
     * Labels the id as bleId in the output.
     */
    override fun toString(): String =
        "UnknownProgram(" +
            "bleId=$id, " +
            "etaCurve=$etaCurve)"
}
