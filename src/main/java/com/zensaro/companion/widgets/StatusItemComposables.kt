/*
 * Stores three composable lambdas: two call FakeStatusItemScreen with no arguments, and the third
 * shows one status item with a placeholder name and subtext.
 */
package com.zensaro.companion.widgets

import androidx.compose.runtime.Composable
import com.syrerex.companion.widgets.FakeStatusItemScreen
import com.syrerex.companion.widgets.StatusItem

object ComposableSingletons_StatusItemKt {
    var `lambda-1`: @Composable () -> Unit = {
        FakeStatusItemScreen()
    }

    var `lambda-2`: @Composable () -> Unit = {
        FakeStatusItemScreen()
    }

    var `lambda-3`: @Composable () -> Unit = {
        StatusItem(nameText = "Name", subtext = "Some value describing what 'Name' is")
    }
}
