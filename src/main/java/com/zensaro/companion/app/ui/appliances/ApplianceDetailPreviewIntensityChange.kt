/*
 * A (IRIntensity) -> Unit function object; each call forwards to a method that does nothing.
 */
package com.zensaro.companion.app.ui.appliances

import com.syrerex.model.IRIntensity

private object ApplianceDetailPreviewIntensityChange : (IRIntensity) -> Unit {
    override operator fun invoke(value: IRIntensity) = onIntensityChange(value)
    fun onIntensityChange(value: IRIntensity) {}
}
