/*
 * Draws a guidance header: a row with an optional leading content slot, then a column holding the
 * title, an optional subtitle and an optional started-at row. The first overload turns the title
 * into a test tag and puts the recipe image in a 48dp card as the leading content. It then hands
 * everything to the second overload, which does the layout.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrerex.common.recipe.MediaView
import com.syrerex.common.recipe.RecipeStartedAtRow
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.olive
import com.syrerex.common.widgets.RecipeItemCard
import java.time.Clock

@Composable
fun GuidanceHeader(
    clock: Clock,
    title: String,
    maxLines: Int = 1,
    imageUrl: String?,
    startedAtMillis: Long?,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = MaterialTheme.typography.titleMedium
) {
    // Test tag is the title without commas and whitespace
    val testTag = remember(title) {
        // For example "Beef Brisket, smoked" becomes "BeefBrisketsmoked", giving
        // "txt-recipeName-BeefBrisketsmoked". Keying remember on title reruns the regex only when
        // the title changes.
        val sanitizedTitle = title.replace(Regex("[,\\s]"), "")
        "txt-recipeName-$sanitizedTitle"
    }
    // Naming testTag and content makes this call resolve to the second overload, since only that
    // overload declares them. Passing subtitle as null means this variant never shows a subtitle
    // line.
    GuidanceHeader(
        modifier = modifier,
        titleStyle = titleStyle,
        clock = clock,
        title = title,
        maxLines = maxLines,
        testTag = testTag,
        startedAtMillis = startedAtMillis,
        subtitle = null,
        content = {
            RecipeItemCard(
                modifier = Modifier.width(48.dp).height(48.dp),
                elevation = 4.dp,
                isSelected = false
            ) {
                // videoUrl is null here, so the card only ever gets the image URL.
                MediaView(
                    imgUrl = imageUrl,
                    videoUrl = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    )
}

@Composable
fun GuidanceHeader(
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = MaterialTheme.typography.titleMedium,
    clock: Clock,
    title: String,
    maxLines: Int = 1,
    testTag: String? = null,
    startedAtMillis: Long?,
    subtitle: String? = null,
    content: @Composable (() -> Unit)?,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When content is null, the spacer is skipped as well, so the title starts flush at the
        // row's start edge.
        if (content != null) {
            content()
            Spacer(
                modifier = Modifier.width(CommonTheme.dimensions.spacing)
            )
        }
        // A zero base width plus weight 1 gives the column whatever width is left after the
        // content and spacer. A long title then ellipsizes within that space instead of pushing
        // the row wider.
        Column(modifier = Modifier.width(0.dp).weight(1f)) {
            Text(
                text = title,
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // Semantics are only changed when a tag is given. testTagsAsResourceId exposes
                    // the tag as a resource id for UI automation.
                    if (testTag != null) {
                        testTagsAsResourceId = true
                        this.testTag = testTag
                    }
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = titleStyle
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = olive,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The started-at row is only shown when a start time is known.
            if (startedAtMillis != null) {
                RecipeStartedAtRow(clock, startedAtMillis)
            }
        }
    }
}
