/*
 * Sets the shared alert state to TEMP_ALERT and then writes false to the captured Boolean flag,
 * with both writes happening on every call.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import com.zensaro.companion.app.ui.helpers.PrimitiveType
import kotlin.jvm.internal.Lambda

internal class ShowTempAlert(
    private val alertType: MutableState<PrimitiveType>,
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    fun showTempAlert() {
        alertType.value = PrimitiveType.TEMP_ALERT
        flag.value = false
    }

    override fun invoke(): Unit = showTempAlert()
}
