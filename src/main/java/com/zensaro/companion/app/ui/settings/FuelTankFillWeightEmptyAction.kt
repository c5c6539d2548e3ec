/*
 * A shared singleton no-argument callback that does nothing when invoked.
 */
package com.zensaro.companion.app.ui.settings

internal object FuelTankFillWeightEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
