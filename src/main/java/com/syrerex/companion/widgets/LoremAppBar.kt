/*
 * Renders AppBarWithSkip with a long placeholder title and separate empty handlers for back and
 * skip.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

private fun noOpFirst() {}

private fun noOpSecond() {}

@Composable
fun LoremAppBar() {
    AppBarWithSkip(
        title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
        onBackClick = ::noOpFirst,
        onSkip = ::noOpSecond
    )
}
