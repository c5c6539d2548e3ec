/*
 * Gives RecipeAppBar only a title, with back calling an empty function.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

private fun noOp() {}

@Composable
fun TopBarWithNavigation() {
    RecipeAppBar(onBackClick = ::noOp, title = { TextWithoutShowMore() })
}
