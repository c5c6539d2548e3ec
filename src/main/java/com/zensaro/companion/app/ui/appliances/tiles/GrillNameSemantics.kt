/*
 * Tags the grill name text for UI tests with a fixed test tag.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object GrillNameSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.applyGrillNameSemantics()
    }
    private fun SemanticsPropertyReceiver.applyGrillNameSemantics() {
        // Without the flag set just above, only Compose test finders would see this tag, not
        // resource-id-based tools.
        testTagsAsResourceId = true
        testTag = "txt-grillName"
    }
}
