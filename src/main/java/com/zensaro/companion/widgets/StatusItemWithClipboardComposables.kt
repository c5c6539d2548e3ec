/*
 * Holds four composable lambdas in two identical pairs. In each pair, one renders
 * StatusItemWithCopyButton with a long sample value, and the next shows that lambda inside a
 * material Surface.
 */
package com.zensaro.companion.widgets

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletons_StatusItemWithClipboardKt {
    var `lambda-1`: @Composable () -> Unit = {
        StatusItemWithCopyButton(
            title = "Serial Number",
            statusValue = "Lorem ipsum dolor sit amet, consectetur adipiscing elit." +
                "Morbi suscipit orci sit amet ullamcorper lacinia."
        )
    }

    /**
     * lambda-1 is read each time this body runs, not when lambda-2 is created, so reassigning
     * lambda-1 changes what the Surface shows.
     */
    var `lambda-2`: @Composable () -> Unit = {
        Surface(content = `lambda-1`)
    }

    var `lambda-3`: @Composable () -> Unit = {
        StatusItemWithCopyButton(
            title = "Serial Number",
            statusValue = "Lorem ipsum dolor sit amet, consectetur adipiscing elit." +
                "Morbi suscipit orci sit amet ullamcorper lacinia."
        )
    }

    /**
     * lambda-3 is read on each run in the same way.
     */
    var `lambda-4`: @Composable () -> Unit = {
        Surface(content = `lambda-3`)
    }
}
