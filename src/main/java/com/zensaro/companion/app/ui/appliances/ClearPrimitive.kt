/*
 * Resets the shared primitive state to NONE and leaves alert visibility alone, for callers that
 * only need the selection cleared.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import androidx.compose.runtime.MutableState

internal class ClearPrimitive(private val primitiveState: MutableState<PrimitiveType>) : () -> Unit {
    override fun invoke() = clearPrimitive()

    fun clearPrimitive() {
        primitiveState.value = PrimitiveType.NONE
    }
}
