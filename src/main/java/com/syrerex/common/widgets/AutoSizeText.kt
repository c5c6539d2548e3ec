package com.syrerex.common.widgets

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/**
 * Text that starts at [maxFontSize] (or the style's size when unspecified) and shrinks by 10% on
 * each layout that overflows its width or height, until it fits in [maxLines].
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    maxFontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = 1,
    textAlign: TextAlign? = null,
) {
    val startSize = if (maxFontSize.isSpecified) maxFontSize else style.fontSize
    // Restarts from the largest size whenever the text or the size limit changes.
    var scale by remember(text, startSize) { mutableFloatStateOf(1f) }
    Text(
        text = text,
        modifier = modifier,
        color = if (color != Color.Unspecified) color else style.color.takeOrElse { LocalContentColor.current },
        textAlign = textAlign,
        overflow = TextOverflow.Clip,
        maxLines = maxLines,
        style = if (startSize.isSpecified) style.copy(fontSize = startSize * scale) else style,
        onTextLayout = { result ->
            if (startSize.isSpecified && (result.didOverflowHeight || result.didOverflowWidth)) {
                scale *= 0.9f
            }
        },
    )
}
