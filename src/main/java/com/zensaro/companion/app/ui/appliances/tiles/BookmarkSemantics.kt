/*
 * Tags the bookmark carousel for UI tests. Setting testTagsAsResourceId exposes the tag as a
 * resource id, so view-based tools such as UiAutomator can find it.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object BookmarkSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.applyBookmarkSemantics()
    }
    private fun SemanticsPropertyReceiver.applyBookmarkSemantics() {
        testTagsAsResourceId = true
        testTag = "dgd-bookmarkCarousel"
    }
}
