/*
 * Holds an empty composable lambda that draws nothing when invoked.
 */
package com.syrerex.common.widgets

import androidx.compose.runtime.Composable

object ComposableSingletonsSplashAnimationKt {
    val splashContent: @Composable () -> Unit = {}
}
