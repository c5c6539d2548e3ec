/*
 * Each call creates a separate Compose state for the selected primitive, starting at NONE, for the
 * click handlers to write.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PrimitiveUiState : () -> MutableState<PrimitiveType> {
    override fun invoke() = mutableStateOf(PrimitiveType.NONE)
}
