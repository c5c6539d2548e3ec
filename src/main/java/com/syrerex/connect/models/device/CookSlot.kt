package com.syrerex.connect.models.device

import com.syrerex.connect.models.program.CookSession

/**
 * One place on a device where a cook can run: a probe port ([Probed]), a cook without a probe
 * ([NonProbed]) or a timer ([Timer]). [index] is the slot's position in the device's target list;
 * [number] is the number the user sees. A slot is available while no session runs on it.
 */
sealed class CookSlot(val index: Int, val number: Int) {

    var cookSession: CookSession? = null

    val isAvailable: Boolean get() = cookSession == null

    /** A copy that can be changed without changing the slot the device still holds. */
    abstract fun deepCopy(): CookSlot

    class Probed(index: Int, number: Int, val probe: Probe = Probe()) : CookSlot(index, number) {

        /** The probe's reading when it is a valid one. */
        val validProbeTemperature get() = probe.temperature as? com.syrerex.connect.models.Temperature.Valid

        override fun deepCopy(): CookSlot = Probed(index, number, probe.copy()).also { it.cookSession = cookSession }
    }

    class NonProbed(index: Int, number: Int) : CookSlot(index, number) {
        override fun deepCopy(): CookSlot = NonProbed(index, number).also { it.cookSession = cookSession }
    }

    class Timer(index: Int, number: Int) : CookSlot(index, number) {
        override fun deepCopy(): CookSlot = Timer(index, number).also { it.cookSession = cookSession }
    }

    override fun toString(): String = "${javaClass.simpleName}(index=$index, number=$number, session=$cookSession)"
}
