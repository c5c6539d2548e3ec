/*
 * Keeps clipboard-row samples as composable lambda objects, created when the object is first used;
 * serialNumber and clipboardCard are public, while the two card variants are private.
 */
package com.syrerex.companion.widgets

import androidx.compose.runtime.Composable

internal object StatusItemWithClipboardLambdas {
    /**
     * serialNumber and clipboardCard draw the same row, since ClipboardCardLambda only calls
     * SerialNumberLambda.
     */
    val serialNumber = androidx.compose.runtime.internal.composableLambdaInstance(
        31781936, // key
        false, // tracked
        @Composable
        { SerialNumberLambda() }
    )
    /**
     * Both private entries add a Surface around that same row.
     */
    private val serialNumberCard = androidx.compose.runtime.internal.composableLambdaInstance(
        1156787435, // key
        false, // tracked
        @Composable
        { SerialNumberCardLambda() }
    )
    val clipboardCard = androidx.compose.runtime.internal.composableLambdaInstance(
        -1875475050, // key
        false, // tracked
        @Composable
        { ClipboardCardLambda() }
    )
    private val clipboardCardAlt = androidx.compose.runtime.internal.composableLambdaInstance(
        -731543109, // key
        false, // tracked
        @Composable
        { ClipboardCardAltLambda() }
    )
}
