/*
 * Reusable semantics block for an app bar title: invoking it tags the node "txt-title" so tests
 * can find it.
 */
package com.zensaro.companion.widgets

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object AppBarTitleSemantics : (SemanticsPropertyReceiver) -> Unit {
    private fun applyTitleSemantics(semantics: SemanticsPropertyReceiver) {
        // Exposes test tags as resource IDs so tools outside Compose, such as UI Automator, can
        // match the tag.
        semantics.testTagsAsResourceId = true
        semantics.testTag = "txt-title"
    }

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        applyTitleSemantics(semantics)
    }
}
