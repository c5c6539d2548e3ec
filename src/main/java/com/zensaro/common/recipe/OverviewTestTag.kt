/*
 * Semantics block that tags the recipe step overview text for UI tests and exposes that tag as a
 * resource id.
 */
package com.zensaro.common.recipe

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object OverviewTestTag : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Makes the test tag below visible as a resource id to test tools outside Compose.
        semantics.testTagsAsResourceId = true
        semantics.testTag = "txt-recipeStepOverview"
    }
}
