/*
 * Wraps ClipboardCardLambda, and so the serial number row, in a Material Surface.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun ClipboardCardAltLambda() {
    Surface { ClipboardCardLambda() }

}
