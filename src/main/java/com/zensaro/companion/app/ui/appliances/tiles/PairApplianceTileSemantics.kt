/*
 * Tags a semantics node with a fixed test tag string and enables exposing test tags as resource
 * IDs, letting UI automation locate this tile by that ID.
 */
package com.zensaro.companion.app.ui.appliances.tiles

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object PairApplianceTileSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    public override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        semantics.testTag = "btn-connectGrillOrDevice"
    }
}
