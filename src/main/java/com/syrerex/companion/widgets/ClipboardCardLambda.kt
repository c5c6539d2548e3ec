/*
 * Renders the serial number clipboard row by calling SerialNumberLambda and nothing else.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun ClipboardCardLambda() {
    SerialNumberLambda()

}
