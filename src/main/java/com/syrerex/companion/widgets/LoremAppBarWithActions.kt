/*
 * Renders AppBarWithSkip with a long placeholder title; back and skip each route to their own
 * empty handler.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

private fun noOpFirst() {}

private fun noOpSecond() {}

@Composable
fun LoremAppBarWithActions() {
    AppBarWithSkip(
        title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
        onBackClick = ::noOpFirst,
        onSkip = ::noOpSecond
    )
}
