/*
 * Holds two pairs of composable lambdas: lambda-1 and lambda-3 render a clipboard status item with
 * a long placeholder serial value, and lambda-2 and lambda-4 wrap them in a Surface.
 */
package com.zensaro.companion.widgets

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.syrerex.companion.widgets.StatusItemWithClipboard

object ComposableSingletons_StatusItemWithClipboardKt {
    /**
     * The two literals are joined with no space between them, so the value reads "elit.Morbi".
     */
    var `lambda-1`: @Composable () -> Unit = {
        StatusItemWithClipboard(
            nameText = "Serial Number",
            valueText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit." +
                "Morbi suscipit orci sit amet ullamcorper lacinia."
        )
    }

    /**
     * Reads lambda-1 each time this lambda runs, so reassigning lambda-1 changes what this Surface
     * shows.
     */
    var `lambda-2`: @Composable () -> Unit = {
        Surface(content = `lambda-1`)
    }

    var `lambda-3`: @Composable () -> Unit = {
        StatusItemWithClipboard(
            nameText = "Serial Number",
            valueText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit." +
                "Morbi suscipit orci sit amet ullamcorper lacinia."
        )
    }

    var `lambda-4`: @Composable () -> Unit = {
        Surface(content = `lambda-3`)
    }
}
