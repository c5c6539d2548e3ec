/*
 * Compose widgets for status rows and image cards. Two `StatusItem` overloads draw a name above a
 * secondary subtext, and both draw nothing when the subtext is null; the resource overload
 * resolves its string and hands off to the text overload. `StatusItemWithImage` draws a clickable
 * fixed-height card: a cropped image, a dark gradient toward the bottom, and the title, subtext
 * and optional arrow placed at the bottom-left over that gradient. When test tags are given, they
 * are exposed as resource ids.
 */
package com.syrerex.companion.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.TextSecondary
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.widgets.withInnerHighlight
import com.syrerex.companion.theme.AppTheme

/**
 * A Composable that displays a status line item with a name taken from a string resource and a subtext.
 * Nothing is shown when [subtext] is null.
 *
 * @param nameRes The string resource of the name to display.
 * @param subtext The secondary text to display below the name.
 * @param modifier The modifier to be applied to the layout.
 * @param nameTestTag An optional test tag for the name text.
 * @param subtextTestTag An optional test tag for the subtext.
 */
@Composable
fun StatusItem(
    @StringRes nameRes: Int,
    subtext: String?,
    modifier: Modifier = Modifier,
    nameTestTag: String? = null,
    subtextTestTag: String? = null,
) {
    // Returning here skips the `stringResource` lookup. The overload called below repeats the same
    // null check, so both entry points treat a null subtext the same way.
    subtext ?: return

    StatusItem(
        nameText = stringResource(nameRes),
        subtext = subtext,
        modifier = modifier,
        nameTestTag = nameTestTag,
        subtextTestTag = subtextTestTag,
    )
}

@Composable
fun StatusItem(
    nameText: String,
    subtext: String?,
    modifier: Modifier = Modifier,
    nameTestTag: String? = null,
    subtextTestTag: String? = null,
) {
    val dimensions = AppTheme.dimensions

    // With a null subtext no composable is emitted at all, not even the padded column or its
    // semantics node.
    subtext ?: return

    // The vertical padding comes before the caller's modifier, so the caller's size constraints
    // apply inside it. For example, the 40.dp height in `FakeStatusItemScreen` sizes the content,
    // and the row ends up 40.dp plus twice `spacingExtraSmall` tall. Merging descendants lets
    // accessibility read the name and subtext as one node.
    Column(
        modifier = Modifier
            .padding(
                top = dimensions.spacingExtraSmall,
                bottom = dimensions.spacingExtraSmall,
            )
            .semantics(mergeDescendants = true) {}
            .then(modifier),
    ) {
        Text(
            text = nameText,
            modifier = nameTestTag?.let { tag ->
                Modifier.semantics {
                    // This exposes the test tag as a view resource id, so UI Automator style tests
                    // can find the text by it.
                    testTagsAsResourceId = true
                    testTag = tag
                }
            } ?: Modifier,
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodyMedium,
        )

        // The subtext uses `TextSecondary` and a smaller style than the name, which sets it apart
        // as the secondary line.
        Text(
            text = subtext,
            modifier = subtextTestTag?.let { tag ->
                Modifier.semantics {
                    testTagsAsResourceId = true
                    testTag = tag
                }
            } ?: Modifier,
            color = TextSecondary,
            style = AppTheme.typography.bodySmall,
        )
    }
}

@Composable
fun StatusItemWithImage(
    text: String,
    subtext: String,
    @DrawableRes image: Int,
    textFontSize: TextUnit = AppTheme.typography.titleMedium.fontSize,
    subtextFontSize: TextUnit = AppTheme.typography.labelSmall.fontSize,
    textColor: Color = Color.White,
    contentPadding: PaddingValues = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
    imageScale: Float = 1f,
    imageAlignment: Alignment = Alignment.Center,
    gradientColor: Color = Color.Black.copy(alpha = 0.9f),
    showArrow: Boolean = false,
    testTag: String? = null,
    onClick: () -> Unit = {},
) {
    // withInnerHighlight and the Float RoundedCornerShape take pixels. Sharing cornerRadius keeps
    // the stroke and the card's corners aligned.
    val cornerRadius = with(LocalDensity.current) { 16.dp.toPx() }
    // Both stroke widths go to `withInnerHighlight` in pixels, along with the corner radius. At a
    // density of 2, these come to 1 and 3 pixels, and the radius to 32.
    val innerStrokeWidth = with(LocalDensity.current) { 0.5.dp.toPx() }
    val outerStrokeWidth = with(LocalDensity.current) { 1.5.dp.toPx() }

    // The card fills the width at a fixed 120.dp height. Its shape reuses the same pixel radius
    // that the highlight receives.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .withInnerHighlight(true, cornerRadius, innerStrokeWidth, outerStrokeWidth)
            .semantics {
                // The tag is set only when one is supplied, so untagged cards get no test tag
                // semantics.
                if (testTag != null) {
                    testTagsAsResourceId = true
                    this.testTag = testTag
                }
            },
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = CommonTheme.colors.surface,
            disabledContainerColor = CommonTheme.colors.surface.copy(alpha = ContentAlpha.disabled),
        ),
    ) {
        Box(
            Modifier.fillMaxSize(),
        ) {
            // Image with a gradient drawn over it so the text at the bottom stays readable.
            Box(
                Modifier
                    .fillMaxSize()
                    .drawWithCache {
                        // The content is drawn first so the gradient lands on top of the image.
                        // The gradient is transparent at the top and reaches `gradientColor` at
                        // 70% of the height, then stays solid below that. On the 120.dp card, that
                        // solid band starts at 84.dp.
                        onDrawWithContent {
                            drawContent()
                            drawRect(
                                Brush.verticalGradient(
                                    0f to Color.Transparent,
                                    0.7f to gradientColor,
                                ),
                            )
                        }
                    },
            ) {
                // `ContentScale.Crop` fills the box while keeping the aspect ratio, and
                // `imageAlignment` chooses which part survives the crop. `imageScale` enlarges or
                // shrinks the drawn image on top of that. The title doubles as the content
                // description.
                Image(
                    painter = painterResource(image),
                    contentDescription = text,
                    modifier = Modifier
                        .scale(imageScale)
                        .clipToBounds(),
                    alignment = imageAlignment,
                    contentScale = ContentScale.Crop,
                )
            }

            // The text block is aligned to the bottom-start corner, over the darkest part of the
            // gradient.
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .align(Alignment.BottomStart),
            ) {
                Text(
                    text = text,
                    color = textColor,
                    fontSize = textFontSize,
                    style = AppTheme.typography.bodyMedium,
                )
                Row {
                    // The weight gives the subtext all the width left in the row, which pushes the
                    // arrow to the far end.
                    Text(
                        text = subtext,
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        fontSize = subtextFontSize,
                        style = AppTheme.typography.bodySmall,
                    )
                    if (showArrow) {
                        // The arrow has no content description, so accessibility skips it and
                        // reads only the card's texts.
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(start = 8.dp)
                                .size(20.dp),
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun FakeStatusItemScreen() {
    // A sample row with fixed label and status text, wrapped in a Surface so it gets the theme's
    // container background.
    Surface {
        StatusItem(
            nameText = "ADS-B",
            subtext = "Online",
            modifier = Modifier.height(40.dp),
        )
    }
}
