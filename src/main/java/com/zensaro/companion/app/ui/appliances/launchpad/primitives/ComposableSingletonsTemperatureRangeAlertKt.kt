/*
 * Holds three parameterless composable lambdas, each created once at object load under its own key
 * and untracked. lambda-1 composes the range alert column with remembered states directly, while
 * lambda-2 and lambda-3 both call temperatureRangeAlertPreview. The fields are public and mutable,
 * and each getter returns whatever its field currently holds.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsTemperatureRangeAlertKt {

    @JvmField
    var `lambda-1`: Function2<Composer, Int, Any?> = composableLambdaInstance(
            1617638673,
            false,
            ComposableSingletonsTemperatureRangeAlertKtLambda1)

    @JvmField
    var `lambda-2`: Function2<Composer, Int, Any?> = composableLambdaInstance(
            966007496,
            false,
            ComposableSingletonsTemperatureRangeAlertKtLambda2)

    @JvmField
    var `lambda-3`: Function2<Composer, Int, Any?> = composableLambdaInstance(
            -598280378,
            false,
            ComposableSingletonsTemperatureRangeAlertKtLambda3)

    fun `getLambda-1`(): Function2<Composer, Int, Any?> = `lambda-1`

    fun `getLambda-2`(): Function2<Composer, Int, Any?> = `lambda-2`

    fun `getLambda-3`(): Function2<Composer, Int, Any?> = `lambda-3`
}
