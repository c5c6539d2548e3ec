package com.syrerex.companion.app.ui.recipe

import com.syrerex.model.CookTarget

// Passes the cook targets through only when the flag is set; otherwise returns an empty list.
internal object CookTargetsSelector {
    /**
     * When the flag is set, the same list instance is returned and no copy is made.
     */
    fun select(
        hasTemperatureReading: Boolean,
        allCookTargets: List<CookTarget>,
    ): List<CookTarget> = if (hasTemperatureReading) allCookTargets else emptyList()
}
