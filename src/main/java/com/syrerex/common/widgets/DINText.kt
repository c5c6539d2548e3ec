/*
 * Wraps Material 3 Text so callers always get condensedBoldFamily with a 28 sp default size. Every
 * other argument is passed through unchanged, and the lambda forwards each TextLayoutResult to
 * onTextLayout.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.condensedBoldFamily

@Composable
fun DINText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 28.sp,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
    color: Color = Color.Unspecified,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The font family is fixed here and is not a parameter, so callers can vary size, weight,
    // color and line count but never the family.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = condensedBoldFamily,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult -> onTextLayout(textLayoutResult) },
    )
}
