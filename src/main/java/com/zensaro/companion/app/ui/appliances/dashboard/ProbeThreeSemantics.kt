/*
 * Tags a node for probe three, and the object itself can be passed as the semantics lambda.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

object ProbeThreeSemantics: (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) = applyProbeThreeSemantics(semantics)
    fun applyProbeThreeSemantics(semantics: SemanticsPropertyReceiver) {
        // Exposes test tags as resource IDs, so UI Automator can locate this node.
        semantics.testTagsAsResourceId = true
        semantics.testTag = "ban-probeThree"
    }
}
