/*
 * Draws a clickable Material 3 card with an appliance image and caller content in its top row,
 * plus an optional lower section. It also builds the image descriptor that card needs. TileCard
 * sets shape, container colour, elevation and dark-theme decoration from the selection flag and
 * the system theme. It then draws the image from a URL or a drawable resource, as chosen by
 * createImageInfo. Both content slots receive the theme dimensions, so callers can size themselves
 * to match the card's spacing.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.theme.WeberShapes
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.defaultCardBorder
import com.syrerex.companion.util.defaultCardGradient
import com.syrerex.connect.R

/**
 * Horizontal gap between the image and topContent in the first row.
 */
private val cardPadding = 4.dp

/**
 * The opt-in is needed for testTagsAsResourceId in the semantics block below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TileCard(modifier: Modifier = Modifier,
             tileCardImageInfo: TileCardImageInfo,
             contentTestTag: String,
             cardColors: CardColors = CardDefaults.cardColors(),
             isSelected: Boolean = false,
             onClick: () -> Unit,
             topContent: @Composable (RowScope.(appDimensions: AppDimensions) -> Unit),
             bottomContent: (@Composable (ColumnScope.(dimensions: CommonDimensions) -> Unit))? = null) {

    val dimensions = AppTheme.dimensions
    val isDarkTheme = isSystemInDarkTheme()
    // The same shape goes to the gradient, the border and the Card, so their outlines stay
    // aligned.
    val cardShape = if (!isSelected) WeberShapes.shapeLarge else WeberShapes.shapeSmall

    // Unselected cards in dark theme draw their own gradient, so the container stays transparent
    val colors = if (!isSelected && isDarkTheme) {
        CardDefaults.cardColors(containerColor = Color.Transparent)
    } else cardColors

    Card(
        onClick = onClick,
        modifier = modifier
            .then(
                if (isDarkTheme && !isSelected) {
                    Modifier
                        .defaultCardGradient(cardShape)
                        .defaultCardBorder(shape = cardShape)
                } else Modifier
            )
            .semantics {
                // Exposes the test tag as an Android resource id, so UI automation outside Compose
                // can find the card.
                testTagsAsResourceId = true
                testTag = contentTestTag
            },
        shape = cardShape,
        colors = colors,
        elevation = CardDefaults.cardElevation(if (isDarkTheme || isSelected) 0.dp else dimensions.cardElevation)
    ) {
        // The row has no bottom padding; the spacer at the end of the card provides that gap,
        // after any bottom content.
        Row(
            modifier = Modifier.padding(
                top = dimensions.contentPadding,
                start = dimensions.contentPadding,
                end = dimensions.contentPadding
            )
        ) {
            // Both branches size the image from its image type and centre it vertically; only the
            // image source differs.
            when (tileCardImageInfo) {
                is TileCardImageInfo.Url -> {
                    ApplianceImage(
                        url = tileCardImageInfo.getImageUrl(),
                        contentScale = ContentScale.FillHeight,
                        modifier = Modifier
                            .size(tileCardImageInfo.getImageType().getSize())
                            .align(Alignment.CenterVertically)
                    )
                }
                is TileCardImageInfo.ResourceId -> {
                    Image(
                        painter = painterResource(tileCardImageInfo.getDrawableResourceId()),
                        contentDescription = null,
                        modifier = Modifier
                            .size(tileCardImageInfo.getImageType().getSize())
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
            Spacer(modifier = Modifier.width(cardPadding))
            topContent(dimensions)
        }
        // When bottomContent is null, neither its spacer nor its content is emitted, so the row is
        // followed directly by the bottom padding.
        bottomContent?.let { content ->
            Spacer(modifier = Modifier.height(dimensions.spacingM))
            content(dimensions)
        }
        Spacer(modifier = Modifier.height(dimensions.contentPadding))
    }
}

/**
 * A URL wins over a resource id: passing both yields a Url, and passing neither yields a
 * ResourceId for the bundled default drawable. The image type is carried into either result
 * unchanged.
 */
fun createImageInfo(
    imageUrl: String? = null,
    resourceId: Int? = null,
    imageType: TileCardImageType = TileCardImageType.DeviceImage
): TileCardImageInfo {
    return if (imageUrl != null) {
        TileCardImageInfo.Url(imageUrl, imageType)
    } else if (resourceId != null) {
        TileCardImageInfo.ResourceId(resourceId, imageType)
    } else {
        TileCardImageInfo.ResourceId(R.drawable.ic_general_grill, imageType)
    }
}
