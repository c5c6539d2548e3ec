/*
 * Holds two parameterless composable lambdas, built once at object load with distinct keys and
 * untracked. Both compose the same AppBar-over-alert column and differ only in key, trace label
 * and no-op navigation object.
 */
package com.zensaro.companion.app.ui.appliances.launchpad.primitives

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsTemperatureAlertKt {

    @JvmField
    var `lambda-1`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -180007860,
        false,
        ComposableSingletonsTemperatureAlertKtLambda1)

    @JvmField
    var `lambda-2`: Function2<Composer, Int, Any?> = composableLambdaInstance(
        483537004,
        false,
        ComposableSingletonsTemperatureAlertKtLambda2)

    fun `getLambda-1`(): Function2<Composer, Int, Any?> = `lambda-1`

    fun `getLambda-2`(): Function2<Composer, Int, Any?> = `lambda-2`
}
