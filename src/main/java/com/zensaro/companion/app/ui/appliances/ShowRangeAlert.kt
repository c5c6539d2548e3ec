/*
 * Switches the shared alert state to RANGE_ALERT and then clears the Boolean flag, so a single
 * call both selects the alert and resets the flag.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import com.zensaro.companion.app.ui.helpers.PrimitiveType
import kotlin.jvm.internal.Lambda

internal class ShowRangeAlert(
    private val alertType: MutableState<PrimitiveType>,
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    fun showRangeAlert() {
        alertType.value = PrimitiveType.RANGE_ALERT
        flag.value = false
    }

    override fun invoke(): Unit = showRangeAlert()
}
