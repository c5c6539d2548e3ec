/*
 * Tags a node for probe one, and the object can be passed directly as a semantics lambda.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

object ProbeOneSemantics: (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) = applyProbeOneSemantics(semantics)
    fun applyProbeOneSemantics(semantics: SemanticsPropertyReceiver) {
        // Without this flag the tag is visible only to Compose tests, not to UI Automator.
        semantics.testTagsAsResourceId = true
        semantics.testTag = "ban-probeOne"
    }
}
