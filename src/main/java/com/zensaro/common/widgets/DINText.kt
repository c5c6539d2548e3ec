/*
 * Renders a string by turning it into annotated text whose spans use either the regular or the
 * medium theme font family, then draws it with Material Text. Size, colour, line limit, weight and
 * the layout callback are passed through from the caller.
 */
package com.zensaro.common.widgets

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.zensaro.common.theme.mediumFamily
import com.zensaro.common.theme.regularFamily
import com.zensaro.common.widgets.temperature.FontsSubstitutionHelper

@Composable
fun DINText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 28.sp,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
    color: Color = Color.g,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Both span styles copy typography.d with the caller's fontSize and differ only in fontFamily.
    // FontsSubstitutionHelper decides which parts of the text get each style.
    val annotatedText = FontsSubstitutionHelper.substituteFonts(
        text =  text,
        spanStyleRegular =  MaterialTheme.typography.d.copy(
            fontSize = fontSize,
            fontFamily = regularFamily,
        ),
        spanStyleBold = MaterialTheme.typography.d.copy(
            fontSize = fontSize,
            fontFamily = mediumFamily,
        ),
    )

    // onTextLayout is forwarded through a wrapper lambda, so each layout result reaches the
    // caller's callback; the default callback ignores it.
    Text(
        text = annotatedText,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        fontWeight = fontWeight,
        onTextLayout = { textLayoutResult -> onTextLayout(textLayoutResult) },
    )
}
