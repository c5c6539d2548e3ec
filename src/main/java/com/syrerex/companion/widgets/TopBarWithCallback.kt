/*
 * Fills RecipeAppBar's title and actions slots, with back wired to an empty function.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

private fun noOp() {}

@Composable
fun TopBarWithCallback() {
    RecipeAppBar(onBackClick = ::noOp, title = { TextWithShowMore() }, actions = { IconContent() })
}
