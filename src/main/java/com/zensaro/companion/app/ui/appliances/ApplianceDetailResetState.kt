/*
 * Clears two pieces of Compose state in one call: alertShown becomes false and selectedType
 * returns to PrimitiveType.NONE, so composables reading either state recompose.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType
import androidx.compose.runtime.MutableState

private class ApplianceDetailResetState(
    private val alertShown: MutableState<Boolean>,
    private val selectedType: MutableState<PrimitiveType>
) : () -> Unit {
    override operator fun invoke() = resetState()

    fun resetState() {
        alertShown.value = false
        selectedType.value = PrimitiveType.NONE
    }
}
