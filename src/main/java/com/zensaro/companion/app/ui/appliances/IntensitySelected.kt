/*
 * Wraps a callback as a one-argument function object; invoking it with a burner intensity forwards
 * that level unchanged to the callback.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.model.BurnerIntensity
import kotlin.jvm.internal.Lambda

internal class IntensitySelected(
    private val callback: (BurnerIntensity) -> Unit
) : Lambda<Unit>(1), (BurnerIntensity) -> Unit {
    fun onIntensitySelected(level: BurnerIntensity) {
        callback(level)
    }

    override fun invoke(level: BurnerIntensity): Unit = onIntensitySelected(level)
}
