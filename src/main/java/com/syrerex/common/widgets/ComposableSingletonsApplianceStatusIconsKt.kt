/*
 * Holds one fixed composable that renders FuelStatus with set arguments: drawable c0, the text
 * "0%", true, a 200dp width and the caption style made bold.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R

object ComposableSingletonsApplianceStatusIconsKt {
    /**
     * copy overrides only fontWeight, so every other attribute of the theme's caption style still
     * carries through.
     */
    val `lambda-1`: @Composable () -> Unit = {
        FuelStatus(
            R.drawable.c0,
            "0%",
            true,
            Modifier.width(200.dp),
            CommonTheme.typography.caption.copy(
                fontWeight = FontWeight.Bold,
            )
        )
    }
}
