/*
 * Builds a full-width clickable card for a menu entry: a caller-supplied icon slot, a title that
 * wraps to two lines before ellipsizing, and an optional trailing arrow. Spacing, elevation and
 * text style come from the app theme, so changing those theme values restyles every card. Two
 * parameterless helpers draw one tinted icon each on a mint background for previews.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.mint
import com.syrerex.common.theme.WeberShapes
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.CardDefaults

/**
 * isChecked defaults to true, so the arrow appears unless a caller passes false. cardIcon is drawn
 * first and sets its own size.
 */
@Composable
fun SetupBaseCard(
    title: String,
    isChecked: Boolean = true,
    cardIcon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    val dimens = AppTheme.dimensions
    // This shape is used for both the card surface and its elevation shadow.
    val cardShape = RoundedCornerShape(WeberShapes.roundedShape)
    // The padding comes after fillMaxWidth, so the visible card is inset by spacingM on each side
    // of the parent. The padded surface is the click target.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimens.spacingM,
                vertical = dimens.cardVerticalPadding,
            ),
        shape = cardShape,
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimens.cardElevation,
        ),
        content = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    cardIcon()
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(horizontal = dimens.itemSpacing)
                            .weight(1f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTheme.typography.title.copy(fontSize = 20.sp)
                    )
                    // The arrow is only shown when the card is marked as checked
                    if (isChecked) {
                        // The title's weight(1f) fills the width left over after the icon and
                        // arrow. This keeps the arrow (16 dp plus itemSpacing end padding) at the
                        // end edge, and long titles ellipsize instead of pushing it out.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = dimens.itemSpacing)
                                .size(16.dp),
                        )
                    }
                }
            )
        }
    )
}

/**
 * The iconTint colour replaces the drawable's own colours at 100 dp, inside a fixed 10 dp padding.
 */
@Composable
internal fun GrillIconForPreview() {
    Row(
        modifier = Modifier
            .background(mint)
            .padding(10.dp),
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_grill_red),
                contentDescription = null,
                modifier = Modifier.size(100.dp),
                tint = AppTheme.colors.iconTint
            )
        }
    )
}

/**
 * The theme dimensions act as receiver, so the padding follows spacingM, while the icon stays
 * fixed at 44 dp.
 */
@Composable
internal fun TempRangeIconForPreview() = with(AppTheme.dimensions) {
    Row(
        modifier = Modifier
            .background(mint)
            .padding(spacingM),
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_temperature_range),
                contentDescription = null,
                modifier = Modifier.size(44.dp),
                tint = AppTheme.colors.iconTint
            )
        }
    )
}
