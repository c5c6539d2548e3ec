/*
 * Runs the given onDismiss callback, then sets the alert flag to false and the selected type to
 * NONE, usable anywhere a () -> Unit is expected.
 */
package com.zensaro.companion.app.ui.appliances

import com.zensaro.companion.app.ui.helpers.PrimitiveType
import androidx.compose.runtime.MutableState

private class ApplianceDetailDismissAndReset(
    private val onDismiss: () -> Unit,
    private val alertShown: MutableState<Boolean>,
    private val selectedType: MutableState<PrimitiveType>
) : () -> Unit {
    override operator fun invoke() = dismissAndReset()

    fun dismissAndReset() {
        // onDismiss runs first, so anything it reads from these two states still sees their old
        // values.
        onDismiss()
        alertShown.value = false
        selectedType.value = PrimitiveType.NONE
    }
}
