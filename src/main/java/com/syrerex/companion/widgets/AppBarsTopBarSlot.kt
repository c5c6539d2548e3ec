/*
 * Renders a Scaffold whose only part is a TopSmallAppBarScrollBehavior bar titled from a string
 * resource, with an empty navigation icon, actions and body and a null scroll behavior.
 */
package com.syrerex.companion.widgets

import androidx.compose.material3.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object AppBarsTopBarSlot {
    /**
     * The opt-in covers experimental Material 3 APIs reached from this function.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun render() {
        Scaffold(
            topBar = {
                TopSmallAppBarScrollBehavior(
                    title = stringResource(id = R.string.app_bar_preview_part_top_title),
                    navigationIcon = { },
                    actions = {},
                    scrollBehavior = null
                )
            }
        ) { }
    }
}
