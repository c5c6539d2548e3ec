/*
 * Sets the captured Boolean MutableState to true on each call and leaves any other state
 * untouched.
 */
package com.zensaro.companion.app.ui.appliances

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class SetFlagTrue(
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    fun setFlagTrue() {
        flag.value = true
    }

    override fun invoke(): Unit = setFlagTrue()
}
