/*
 * Keeps two fixed composable lambdas that show AutoSizeText under different argument sets:
 * lambda-2 stacks four cases in a full-width Column and ends with a OneShotButton whose content is
 * lambda-1.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CommonTheme

object ComposableSingletonsAutoSizeTextKt {
    /**
     * Content slot for OneShotButton below: the long sample on one line in the headline style,
     * with maxFontSize 48.sp.
     */
    val `lambda-1`: @Composable () -> Unit = {
        val typographyStyle = CommonTheme.typography.headline
        AutoSizeText(
            text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            maxFontSize = 48.sp,
            maxLines = 1,
            style = typographyStyle,
        )
    }
    /**
     * lambda-1 is read only when this lambda runs, not when the object is created, so the order of
     * declaration in the object does not matter.
     */
    val `lambda-2`: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // This call passes no maxFontSize, so AutoSizeText uses its own default for that
            // parameter; the other three calls set it explicitly.
            AutoSizeText(
                text = "The quick brown fox jumped over the lazy dog and this fits in one line",
                maxLines = 1,
                style = CommonTheme.typography.body,
            )
            AutoSizeText(
                text = "Short text",
                maxFontSize = 24.sp,
                maxLines = 1,
            )
            // This call passes the same 320.sp as the next one; the two differ only in maxLines, 1
            // here against 2, and the explicit blue color below.
            AutoSizeText(
                text = "Large text",
                maxFontSize = 320.sp,
                maxLines = 1,
            )
            // This is the only call in the Column that passes a color or allows a second line.
            AutoSizeText(
                text = "This fits in two lines",
                color = Color.Blue,
                maxFontSize = 320.sp,
                maxLines = 2,
            )
            // remember keeps the same no-op lambda across recompositions, so OneShotButton gets an
            // unchanged click argument each time.
            val onClick: () -> Unit = remember { { } }
            OneShotButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsAutoSizeTextKt.`lambda-1`,
            )
        }
    }
}
