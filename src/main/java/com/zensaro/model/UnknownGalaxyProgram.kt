/*
 * Gives a GalaxyProgram whose two properties default to nilId and EtaCurve.NONE, so it can be
 * built with no arguments. Equality and hashing use only bleId and etaCurve.
 */
package com.zensaro.model

import java.util.UUID

class UnknownGalaxyProgram(
    override val bleId: UUID = nilId,
    override val etaCurve: EtaCurve = EtaCurve.NONE,
) : GalaxyProgram() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnknownGalaxyProgram) return false

        if (bleId != other.bleId) return false
        if (etaCurve != other.etaCurve) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bleId.hashCode()
        // Mixes the two property hashes with the usual factor of 31, so the order of the fields
        // affects the result.
        result = 31 * result + etaCurve.hashCode()
        return result
    }

    override fun toString(): String {
        return "UnknownGalaxyProgram(bleId=$bleId, etaCurve=$etaCurve)"
    }
}
