/*
 * Sets the semantics of a recipe's time text at a given list position, so UI tests can find each
 * time text by its tag.
 */
package com.zensaro.common.recipe

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Named functor for timeText semantics.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class TimeTestTagSemantics(private val index: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
        // Index 5 gives "txt-timeText-5", which keeps the tag distinct for every item in the list.
        semantics.testTag = "txt-timeText-$index"
    }
}
