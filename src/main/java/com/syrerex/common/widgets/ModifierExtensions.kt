/*
 * Adds an optional double drop shadow and two 1dp outline strokes inside the edge of any Modifier.
 * The content is drawn first so the strokes sit on top: an Overlay stroke in transparentBlack,
 * then a Multiply stroke in blueOverlay. Each stroke is drawn in a canvas that is inset on all
 * four sides for that stroke only.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.blueOverlay
import com.syrerex.common.theme.transparentBlack

/**
 * Each stroke's corner radius is cornerRadiusPx minus its inset, so the curve runs parallel to the
 * outer edge; for example, radius 24 with inset 2 draws at 22.
 */
fun Modifier.withInnerHighlight(
    isShadowVisible: Boolean,
    cornerRadiusPx: Float,
    highlightStrokeInset: Float, // pixels to inset the highlight from the edge
    shadowStrokeInset: Float // pixels to inset the shadow from the edge
): Modifier {
    val shape = RoundedCornerShape(cornerRadiusPx)
    // The same 4dp shadow is applied twice to layer a darker shadow, and clip = false lets content
    // draw past the shape.
    return (if (isShadowVisible) shadow(
        4.dp,
        shape = shape,
        clip = false
    ).shadow(
        4.dp,
        shape = shape,
        clip = false
    ) else this)
        .drawWithContent {
        //draw the content
        this.drawContent()
        //draw the stroke inset by highlightStrokeInset
        drawContext.transform.inset(
            highlightStrokeInset,
            highlightStrokeInset,
            highlightStrokeInset,
            highlightStrokeInset
        )
        // The inset shrinks the drawing size by twice the inset, so drawRoundRect without a size
        // fills exactly the inset area. The finally block restores the transform even if drawing
        // throws, because otherwise the next stroke would be shifted.
        try {
            drawRoundRect(
                brush = SolidColor(transparentBlack),
                cornerRadius = CornerRadius(cornerRadiusPx - highlightStrokeInset),
                style = Stroke(width = 1.dp.toPx()),
                blendMode = BlendMode.Overlay,
            )
        } finally {
            // undo the inset
            drawContext.transform.inset(
                -highlightStrokeInset,
                -highlightStrokeInset,
                -highlightStrokeInset,
                -highlightStrokeInset
            )
        }

        //draw the stroke inset by shadowStrokeInset
        drawContext.transform.inset(
            shadowStrokeInset,
            shadowStrokeInset,
            shadowStrokeInset,
            shadowStrokeInset
        )
        // Multiply can only darken the pixels beneath it.
        try {
            drawRoundRect(
                brush = SolidColor(blueOverlay),
                cornerRadius = CornerRadius(cornerRadiusPx - shadowStrokeInset),
                style = Stroke(width = 1.dp.toPx()),
                blendMode = BlendMode.Multiply,
            )
        } finally {
            // undo the inset
            drawContext.transform.inset(
                -shadowStrokeInset,
                -shadowStrokeInset,
                -shadowStrokeInset,
                -shadowStrokeInset
            )
        }
    }
}
