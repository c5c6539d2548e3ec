/*
 * Clears the shared Boolean MutableState when invoked, writing false even when it already holds
 * false.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SetFlagFalse(
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    fun setFlagFalse() {
        flag.value = false
    }

    override fun invoke(): Unit = setFlagFalse()
}
