/*
 * Tags the featured-recipes node with one fixed test tag. As an object, a single shared instance
 * serves every use.
 */
package com.zensaro.common.recipe

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Named functor for dgd-featuredRecipes semantics.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal object FeaturedTestTagSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Makes the tag visible as a resource id to tools outside Compose.
        semantics.testTagsAsResourceId = true
        semantics.testTag = "dgd-featuredRecipes"
    }
}
