/*
 * Marks a semantics node with the test tag "txt-tempSetLabel" so that UI tests can locate it.
 */
package com.zensaro.common.widgets.temperature

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

private object TemperatureWidgetSetLabelSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        with(semantics) {
            // Expose the test tag as a resource id for UI tests
            testTagsAsResourceId = true
            testTag = "txt-tempSetLabel"
        }
    }
}
