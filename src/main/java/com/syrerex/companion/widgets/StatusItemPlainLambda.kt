/*
 * Renders FakeStatusItemScreen with no arguments, just as StatusItemEmptyLambda does.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun StatusItemPlainLambda() {
    FakeStatusItemScreen()
}
