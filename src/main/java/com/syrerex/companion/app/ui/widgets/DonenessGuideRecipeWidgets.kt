/*
 * Builds the header for a doneness guide recipe: a bookmark toggle pinned to the top-end corner,
 * over a centered column with a tinted image, the title, a dimension summary and a pill showing
 * whether the recipe is probed or timed. The header keeps no state of its own. The bookmark flag
 * comes in as a parameter, and a tap sends the recipe's universalId and the flipped flag through
 * onBookmark, so the icon changes only after the caller passes a new isBookmarked.
 * formatDimensionSummary builds a short text from a map of dimension values.
 */
package com.syrerex.companion.app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrerex.common.recipe.ScaledAsyncImage
import com.syrerex.common.theme.Linen
import com.syrerex.common.theme.Pewter
import com.syrerex.common.widgets.largerClickable
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipeDimension

/**
 * The caller supplies imageUrl and dimensionSummary, and recipe supplies the title, the
 * universalId sent on tap and isProbeStepPresent, which picks the pill's look.
 */
@Composable
fun DonenessGuideRecipeHeader(
    recipe: Recipe,
    isBookmarked: Boolean,
    imageUrl: String?,
    dimensionSummary: String,
    onBookmark: (id: String, isBookmarked: Boolean) -> Unit,
) {
    // stringResource is composable and cannot be called inside the non-composable semantics block
    // below, so both labels are read here first.
    val saveBookmarkContentDescription = stringResource(id = R.string.bookmark_saved)
    val removeBookmarkContentDescription = stringResource(id = R.string.bookmark_removed)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 24.dp, vertical = 24.dp),
    ) {
        // One of four drawables is chosen from the theme and the bookmark flag. Color.Unspecified
        // leaves the drawable's own colors untouched. The Icon's own description names the action
        // a tap will take: remove when bookmarked, save otherwise.
        Icon(
            painter = painterResource(
                id = if (AppTheme.isDark && isBookmarked) {
                    R.drawable.ic_doneness_guide_favorite_on_dark
                } else if (AppTheme.isDark && !isBookmarked) {
                    R.drawable.ic_doneness_guide_favorite_off_dark
                } else if (!AppTheme.isDark && isBookmarked) {
                    R.drawable.ic_doneness_guide_favorite_on
                } else {
                    R.drawable.ic_doneness_guide_favorite_off
                },
            ),
            contentDescription = stringResource(
                id = if (isBookmarked) {
                    R.string.remove_bookmark
                } else {
                    R.string.save_bookmark
                },
            ),
            tint = Color.Unspecified,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .largerClickable(
                    PaddingValues(5.dp),
                    shape = CircleShape,
                    onClick = {
                        onBookmark(recipe.universalId, !isBookmarked)
                    },
                )
                // Announces the current bookmark state
                .semantics {
                    // This label follows the state rather than the action: when not bookmarked it
                    // gives the removed text, and when bookmarked it gives the saved text.
                    contentDescription = if (!isBookmarked) {
                        removeBookmarkContentDescription
                    } else {
                        saveBookmarkContentDescription
                    }
                },
        )
        // The column is aligned TopCenter in the same Box as the icon, so the two share the 24dp
        // padding and sit over each other rather than stacking.
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image has a null content description and is tinted white on a dark theme and
            // black on a light one, so a single-color image follows the theme.
            ScaledAsyncImage(
                imageUrl,
                null,
                Modifier.size(65.dp),
                colorFilter = ColorFilter.tint(
                    if (AppTheme.isDark) {
                        Color.White
                    } else {
                        Color.Black
                    },
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = recipe.title,
                style = TextStyle(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = dimensionSummary,
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // When isProbeStepPresent is true, the pill has a Linen background, the probe icon and
            // the probed text. Otherwise it has Pewter, the timed icon and the timed text.
            // mergeDescendants joins the icon and text into one accessibility node, and since the
            // icon's description is null, only the text is read.
            Row(
                modifier = Modifier
                    .background(
                        color = if (recipe.isProbeStepPresent) {
                            Linen
                        } else {
                            Pewter
                        },
                        shape = RoundedCornerShape(18.dp),
                    )
                    .padding(horizontal = 10.dp, vertical = 4.dp)
                    .semantics(mergeDescendants = true) { },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(
                        id = if (recipe.isProbeStepPresent) {
                            R.drawable.ic_doneness_guide_probe
                        } else {
                            R.drawable.ic_doneness_guide_timed
                        },
                    ),
                    tint = Color.White,
                    modifier = Modifier.size(16.dp),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = if (recipe.isProbeStepPresent) {
                        stringResource(id = R.string.doneness_guide_recipe_list_screen_probed_text)
                    } else {
                        stringResource(id = R.string.doneness_guide_recipe_list_screen_timed_text)
                    },
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Reads the labels under the fixed keys thickness, weight and system_doneness. Any missing key
 * counts as absent.
 */
fun formatDimensionSummary(dimensions: Map<String, RecipeDimension.EnumValue>): String {
    val thickness = dimensions["thickness"]?.label
    val weight = dimensions["weight"]?.label
    val systemDoneness = dimensions["system_doneness"]?.label
    // The first matching branch wins, and at most two labels are joined. For example, thickness "1
    // in", weight "200 g" and doneness "Medium" give "1 in, Medium", so weight is dropped. Weight
    // "200 g" with thickness "1 in" and no doneness gives "200 g", because a lone weight comes
    // before a lone thickness. An empty map falls to the dash.
    return when {
        thickness != null && systemDoneness != null -> "$thickness, $systemDoneness"
        weight != null && systemDoneness != null -> "$weight, $systemDoneness"
        weight != null -> weight
        thickness != null -> thickness
        systemDoneness != null -> systemDoneness
        else -> "—"
    }
}
