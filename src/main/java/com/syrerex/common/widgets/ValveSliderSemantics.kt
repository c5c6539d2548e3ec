package com.syrerex.common.widgets

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Accessibility label for a valve slider, intended for screen readers.
 *
 * Sets `contentDescription` to "Adjust valve N" where N is the valve number.
 * Used to provide meaningful announcements to users relying on accessibility services.
 */
internal class ValveSliderSemantics(
    private val valveNumber: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * valveNumber is used as passed, with no offset, so 0 is announced as "Adjust valve 0".
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = "Adjust valve $valveNumber"
    }
}
