package com.syrerex.cook

import com.syrerex.model.BurnerState
import com.syrerex.model.BurnerStatus
import com.syrerex.model.ValveData

data class Burners(
    val burners: List<BurnerStatus>
) {
    fun findActiveBurner(): BurnerStatus? = burners.firstOrNull { it.isOn }
    /**
     * A burner is unsafe only when it is ON and locked; an empty list counts as safe.
     */
    fun allBurnersSafe(): Boolean =
        burners.all { it.burnerState != BurnerState.ON || it.locked != true }
    /**
     * Burners that give no valve data are dropped.
     */
    fun collectValveData(useActual: Boolean = false): List<ValveData> =
        burners.mapNotNull { it.toValveData(useActual) }
}
