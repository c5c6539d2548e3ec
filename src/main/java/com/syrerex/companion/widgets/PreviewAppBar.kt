/*
 * Shows AppBar titled "Preview" whose back action calls an empty function.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

private fun noOp() {}

@Composable
fun PreviewAppBar() {
    AppBar(title = "Preview", onBack = ::noOp)
}
