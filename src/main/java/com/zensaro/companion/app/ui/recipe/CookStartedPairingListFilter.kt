/*
 * Returns true only when the paired-appliance list holds at least one entry.
 */
package com.zensaro.companion.app.ui.recipe

import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance

private class CookStartedPairingListFilter {
    suspend operator fun invoke(it: List<DisplayablePairedAppliance>) = it.isNotEmpty()
}
