/*
 * Resets the shared primitive selection to PrimitiveType.NONE without touching any alert flag, for
 * use as a () -> Unit callback.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import j0.e1_2

internal class ClearPrimitive(private val primitiveState: e1_2<PrimitiveType>) : () -> Unit {
    override fun invoke() = clearPrimitive()

    fun clearPrimitive() {
        primitiveState.value = PrimitiveType.NONE
    }
}
