/*
 * Marks a semantics node with the given description as its test tag and turns on exposing test
 * tags as resource IDs, so UI automation can find the tile by that ID.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal class InactiveApplianceTileSemantics(
    private final val `$description`: String,
) : Function1<SemanticsPropertyReceiver, Unit> {
    public override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        semantics.testTag = `$description`
    }
}
