/*
 * Holds one composable lambda over an Int that shows a slider level label. It is built once, when
 * the object loads, and the getter hands it back.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsManualModeScreenKt {
    @JvmField
    var `lambda-1`: Function3<Int, Composer, Int, Any?> = composableLambdaInstance(
        937444672,
        false,
        ComposableSingletonsManualModeScreenKtLambda1
    )

    fun `getLambda-1`(): Function3<Int, Composer, Int, Any?> = `lambda-1`
}
