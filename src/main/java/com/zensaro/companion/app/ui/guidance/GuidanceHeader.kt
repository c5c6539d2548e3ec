/*
 * Builds a one-row header for guidance screens: a 48 dp leading visual, a spacer, then a column
 * with a single-line, ellipsized title and, when a timestamp is given, a started-at row. Both
 * public composables only choose what goes into topContent (an appliance image or a recipe media
 * card) and hand all layout to the private GuidanceHeaderContent. Only the recipe variant attaches
 * a test tag to the title. The previews render the recipe variant in the light and dark themes at
 * the current UTC time.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrerex.appliance.fromApplianceInfo
import com.syrerex.common.recipe.MediaView
import com.syrerex.common.recipe.RecipeStartedAtRow
import com.syrerex.common.widgets.RecipeItemCard
import com.syrerex.companion.app.ui.fullMarketingName
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.companion.theme.AppTheme
import com.syrerex.recipe.data.ApplianceInfo
import java.time.Clock

/**
 * Guidance header showing the appliance image next to the title.
 */
@Composable
fun GuidanceHeader(
    clock: Clock,
    title: String,
    appliance: ApplianceInfo?,
    subtitle: String? = appliance?.name ?: appliance.fromApplianceInfo().fullMarketingName(),
    timestamp: Long?,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = AppTheme.typography.title,
) {
    // By default the subtitle is the appliance name, or the marketing name when that name is null.
    // It is used only as the image's title, not as visible text, and no tag is passed, so this
    // title gets no test tag.
    GuidanceHeaderContent(
        clock = clock,
        title = title,
        modifier = modifier,
        timestamp = timestamp,
        titleStyle = titleStyle,
        topContent = {
            ApplianceImage(
                appliance = appliance,
                title = subtitle,
                modifier =
                    Modifier
                        .width(48.dp)
                        .height(48.dp),
            )
        },
    )
}

/**
 * Guidance header showing the recipe media next to the title.
 */
@Composable
fun GuidanceRecipeHeader(
    clock: Clock,
    title: String,
    subtitle: String?,
    timestamp: Long?,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = AppTheme.typography.title,
) {
    // The tag is built by removing commas and whitespace from the title, so "Beef Brisket" becomes
    // "txt-recipeName-BeefBrisket". remember is keyed on the title, so the regex runs again only
    // when the title changes.
    val recipeName = remember(title) { "txt-recipeName-" + title.replace(Regex("[,\\s]"), "") }

    GuidanceHeaderContent(
        clock = clock,
        title = title,
        tag = recipeName,
        modifier = modifier,
        timestamp = timestamp,
        titleStyle = titleStyle,
        topContent = {
            RecipeItemCard(
                modifier =
                    Modifier
                        .width(48.dp)
                        .height(48.dp),
                elevation = 4.dp,
                isSelected = false,
            ) {
                // The subtitle is passed to MediaView as its media argument. Both previews pass
                // null here.
                MediaView(subtitle, null, Modifier.fillMaxWidth())
            }
        },
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun GuidanceHeaderContent(
    clock: Clock,
    title: String,
    tag: String? = null,
    topContent: @Composable () -> Unit,
    timestamp: Long?,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = AppTheme.typography.title,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        topContent()

        Spacer(Modifier.width(AppTheme.dimensions.spacing))

        // Zero width plus weight(1f) makes the column take exactly the row width left after the
        // image and spacer. A long title is then cut off with an ellipsis instead of pushing the
        // row wider.
        Column(
            modifier = Modifier.width(0.dp).weight(1f),
        ) {
            // main title
            Text(
                text = title,
                style = titleStyle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier =
                    Modifier.semantics {
                        // expose the tag as a resource id for UI tests
                        tag?.let {
                            // testTagsAsResourceId exposes the tag to UI tests as a resource id.
                            // Both properties are set only when a tag is non-null, so titles
                            // without a tag get no test semantics.
                            testTagsAsResourceId = true
                            testTag = it
                        }
                    },
            )

            // time row for the timestamp, if any
            timestamp?.let {
                // This row is shown only for a non-null timestamp. The previews pass epoch
                // milliseconds taken from the same clock, so the row always appears there.
                RecipeStartedAtRow(
                    clock = clock,
                    timeStarted = timestamp,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GuidanceHeaderLightPreview() {
    val clock = Clock.systemUTC()
    AppTheme(darkTheme = false) {
        // The positional arguments are title, a null subtitle and the current time.
        GuidanceRecipeHeader(clock, "Beef Brisket", null, clock.instant().toEpochMilli())
    }
}

@Preview(showBackground = true)
@Composable
fun GuidanceHeaderDarkPreview() {
    val clock = Clock.systemUTC()
    AppTheme(darkTheme = true) {
        GuidanceRecipeHeader(clock, "Beef Brisket", null, clock.instant().toEpochMilli())
    }
}
