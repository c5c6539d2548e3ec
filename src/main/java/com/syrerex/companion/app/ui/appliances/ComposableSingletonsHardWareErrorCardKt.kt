/*
 * Holds two private preview lambdas. One draws the hardware error tile and the other draws three
 * OTA notification cards.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHardWareErrorCardKt {
    private val firstErrorContent: @Composable () -> Unit =
        ComposableSingletonsHardWareErrorCardLambda667348978.render

    private val secondErrorContent: @Composable () -> Unit =
        ComposableSingletonsHardWareErrorCardLambda1095559606.render
}
