/*
 * Wraps caller content in a rounded Material Surface, with an optional shadow and two thin
 * outlines painted over the content. The modifier chain is built in a fixed order (shadow, then
 * drawing, then semantics) and handed to the Surface, which uses the same shape, so the shadow,
 * outlines and clipping all follow one corner.
 */
package com.zensaro.common.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensaro.common.theme.CardBorderInner
import com.zensaro.common.theme.CardBorderOuter
import com.zensaro.common.theme.CommonTheme

/**
 * Caller content goes in recipeImage; the card adds no padding or layout of its own.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RecipeItemCard(
    modifier: Modifier = Modifier,
    testTag: String? = null,
    cornerRadius: Dp = CommonTheme.dimensions.cornerRadius,
    showShadow: Boolean = true,
    recipeImage: @Composable () -> Unit,
) {
    // Drawing works in pixels, so the radius is converted once, and the shape and both outlines
    // reuse the value.
    val cornerRadiusPx = with(LocalDensity.current) { cornerRadius.toPx() }
    // A stroke is centred on its path, so a 1dp stroke inset by 0.5dp covers the outer 0 to 1dp
    // band of the card.
    val outerBorderInset = with(LocalDensity.current) { 0.5.dp.toPx() }
    // An inset of 1.5dp puts the second 1dp stroke on the 1 to 2dp band, just inside the first
    // with no gap or overlap.
    val innerBorderInset = with(LocalDensity.current) { 1.5.dp.toPx() }
    val shape = RoundedCornerShape(cornerRadiusPx)
    (
        if (showShadow)
            modifier
                .shadow(4.dp, shape, clip = false)
                .shadow(4.dp, shape, clip = false)
        else
            modifier
    ).drawWithContent {
        // The content is drawn first so that both outlines land on top of it.
        drawContent()
        // two 1dp rounded outlines drawn over the content
        inset(outerBorderInset) {
            // The radius shrinks by the inset so the outline stays concentric with the shape; at a
            // 16px radius and a 1px inset it is 15px.
            drawRoundRect(
                brush = SolidColor(CardBorderOuter),
                cornerRadius = CornerRadius(cornerRadiusPx - outerBorderInset),
                style = Stroke(width = 1.dp.toPx()),
                blendMode = BlendMode.d,
            )
        }
        inset(innerBorderInset) {
            drawRoundRect(
                brush = SolidColor(CardBorderInner),
                cornerRadius = CornerRadius(cornerRadiusPx - innerBorderInset),
                style = Stroke(width = 1.dp.toPx()),
                blendMode = BlendMode.c,
            )
        }
    }.semantics {
        // Exposes test tags as resource ids, so UI automation tools can find the card by its tag.
        testTagsAsResourceId = true
        // With a null tag, no test tag is set.
        if (testTag != null) {
            this.testTag = testTag
        }
    }.let {
        // The Surface gets the full modifier chain, so the outlines wrap everything it draws
        // inside the shape.
        Surface(
            modifier = it,
            shape = shape,
            content = recipeImage,
        )
    }
}

@Preview
@Composable
private fun RecipeItemCardLightPreview() = RecipeItemCardPreview(false)

@Preview
@Composable
private fun RecipeItemCardDarkPreview() = RecipeItemCardPreview(true)

/**
 * The light and dark previews share this helper and differ only in the theme flag.
 */
@Composable
private fun RecipeItemCardPreview(darkTheme: Boolean) =
    CommonTheme(darkTheme) {
        RecipeItemCard(
            modifier =
                Modifier
                    .height(126.dp)
                    .fillMaxWidth(),
            testTag = "card preview",
        ) {
            Text(mockText())
        }
    }
