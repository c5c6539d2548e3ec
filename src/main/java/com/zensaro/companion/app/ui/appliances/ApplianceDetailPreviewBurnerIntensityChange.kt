/*
 * Supplies a function value that accepts a BurnerIntensity and ignores it, doing nothing when
 * called.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.model.BurnerIntensity

private object ApplianceDetailPreviewBurnerIntensityChange : (BurnerIntensity) -> Unit {
    override operator fun invoke(value: BurnerIntensity) = onBurnerIntensityChange(value)
    fun onBurnerIntensityChange(value: BurnerIntensity) {}
}
