/*
 * Previews HardwareErrorsOnDeviceTile with a one-item list: an ErrorCode with code E6, number 6, a
 * title, a description, a help link and a false flag. It is drawn in a Box filled with the theme
 * background.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.companion.theme.AppTheme
import com.syrerex.recipe.data.ErrorCode

internal object ComposableSingletonsHardWareErrorCardLambda667348978 {
    val render: @Composable () -> Unit = {
        Box(modifier = Modifier.background(AppTheme.colors.background)) {
            HardwareErrorsOnDeviceTile(
                listOf(
                    ErrorCode("E6", 6, "Hardware Error", "A hardware error has occurred.", "https://help.example.com/error/E6", false)
                )
            )
        }
    }
}
