/*
 * Renders up to three upcoming recipe steps as guidance rows, each with a status icon, an optional
 * highlighted time prefix and the step text. GuidanceSteps reads the session's recipe, active step
 * id and page type. It picks where the to-do list starts and which elapsed time applies, filters
 * the remaining steps, and hands each of the first three to GuidanceStep. Only the first row gets
 * the elapsed time and the active styling. GuidanceStep builds one visible styled string and a
 * separate spoken string, and tags the text for UI tests.
 */
package com.zensaro.companion.app.ui.guidance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.Purple
import com.zensaro.companion.app.ui.helpers.toAccessibleDurationText
import com.zensaro.companion.app.ui.helpers.toDurationText
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ThemeMode
import com.zensaro.recipe.RecipePageType
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.StepType
import com.syrerex.connect.R

import java.util.concurrent.TimeUnit

@Composable
fun GuidanceSteps(
    recipeSession: RecipeSession,
    activeStepElapsedTimeInSeconds: Long?,
    modifier: Modifier
) {
    Column(
        modifier = modifier
    ) {
        val steps = recipeSession.recipe.steps
        val activeStepId = recipeSession.activeStepId

        val activeStepIndex = recipeSession.recipe.indexOfStep(activeStepId)

        // getOrNull returns null for any index outside the steps, so an unknown active id leaves
        // activeStep null and the checks below treat it as not monitored.
        val activeStep = steps.getOrNull(activeStepIndex)

        val currentPageType = recipeSession.pageType

        // Only a monitored active step on the CookMedia page changes the time: it is forced to 0,
        // which GuidanceStep shows as "now". Every other page, and any unmonitored or missing
        // step, passes the given time through unchanged.
        val effectiveElapsedTimeInSeconds =
            if (activeStep?.isMonitored == true) {
                when(currentPageType) {
                    RecipePageType.Monitor, RecipePageType.MonitorRestTimer -> activeStepElapsedTimeInSeconds
                    RecipePageType.CookMedia -> 0L
                    else -> activeStepElapsedTimeInSeconds
                }
            } else {
                activeStepElapsedTimeInSeconds
            }

        // An empty step list gives the empty range 0..-1, so the index is never in range and no
        // rows render. On the Monitor and MonitorRestTimer pages a monitored active step is
        // skipped: with the active step at index 2, the list starts at index 3.
        val todoStartIndex = if (activeStepIndex in 0..steps.lastIndex) {
            if (activeStep?.isMonitored == true &&
                (currentPageType == RecipePageType.Monitor || currentPageType == RecipePageType.MonitorRestTimer)
            ) {
                activeStepIndex + 1
            } else {
                activeStepIndex
            }
        } else {
            null
        }

        val todoSteps = todoStartIndex?.let { index ->
            steps.subList(index, steps.size).filter {
                it.type in setOf(StepType.COOK, StepType.REST, StepType.PREPARATION, StepType.SERVING)
                        && it.showInGuidance
            }
        } ?: emptyList()

        // At most three rows are drawn. The first row is styled as active and gets the elapsed
        // time even when it is not the session's active step, for example after the skip above or
        // after filtering.
        todoSteps.take(3).forEachIndexed { index, step ->
            val elapsedTimeForGuidance = when (index) {
                0 -> effectiveElapsedTimeInSeconds
                else -> null
            }

            // Falls back from guidance text to title to description, skipping blank values;
            // description is used as is, even if blank.
            val actualDescription = step.guidanceText
                .takeIf { it.isNotBlank() }
                ?: step.title.takeIf { it.isNotBlank() }
                ?: step.description

            GuidanceStep(
                description = actualDescription,
                elapsedTimeInSeconds = elapsedTimeForGuidance,
                isActiveStep = index == 0,
                isLastStep = index == todoSteps.lastIndex,
                valueTestTag = "txt-guidanceStepText-$index"
            )
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GuidanceStep(
    description: String,
    elapsedTimeInSeconds: Long?,
    isActiveStep: Boolean,
    isLastStep: Boolean,
    valueTestTag: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimensions.s(),
                end = AppTheme.dimensions.s(),
                top = AppTheme.dimensions.xs(),
                bottom = AppTheme.dimensions.xs()
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Active is checked before last, so a single remaining step shows the green arrow, not the
        // check.
        Image(
            painter = painterResource(
                if (isActiveStep) {
                    R.drawable.ic_guidance_arrow_green
                } else if (isLastStep) {
                    R.drawable.ic_guidance_check
                } else {
                    R.drawable.ic_guidance_arrow_grey
                }),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(AppTheme.dimensions.s()))

        // The elapsed time is passed in milliseconds
        val totalDuration = elapsedTimeInSeconds?.let {
            // Converts by dividing by 1000 and truncating, so 90500 becomes 90 and any value under
            // 1000 becomes 0.
            TimeUnit.MILLISECONDS.toSeconds(it)
        }

        val annotatedString = buildAnnotatedString {
            if (totalDuration != null) {
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Medium,
                        color = Purple
                    )
                ) {
                    // Zero gives the "now" prefix and a positive value gives the formatted
                    // duration. Null or negative values add no prefix, and the description follows
                    // unstyled.
                    if (totalDuration == 0L) {
                        append(stringResource(id = R.string.now))
                        append(" ")
                    }
                    if (totalDuration > 0L) {
                        append(
                            stringResource(
                                id = R.string.guidance_card_step_text,
                                totalDuration.toDurationText()
                            )
                        )
                        append(" ")
                    }
                }


            }
            append(description)
        }

        // Spoken form of the same text using the accessible duration format; the comma separator
        // is appended even when no prefix was added.
        val accessibleString = buildString {
            totalDuration?.let { duration ->
                if (duration == 0L) {
                    append(stringResource(id = R.string.now))
                }
                if (duration > 0L) {
                    append(stringResource(R.string.guidance_card_step_text, duration.toAccessibleDurationText()))
                }
            }
            append(", $description")
        }

        Text(
            modifier = Modifier
                .semantics {
                    contentDescription = accessibleString
                    testTagsAsResourceId = true
                    testTag = valueTestTag
                },
            text = annotatedString,
            style = AppTheme.typography.bodyMedium
        )
    }
}

@Preview(
    showBackground = true
)
@Composable
fun GuidanceStepsLightPreview() {
    ThemeMode(
        isDarkTheme = false
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp)
        ) {
            GuidanceSteps(
                modifier = Modifier
                    .fillMaxSize(),
                recipeSession = TestData.getRecipeSession(RecipePageType.Monitor),
                activeStepElapsedTimeInSeconds = TestData.activeStepElapsedTimeInSeconds
            )
        }
    }
}

@Preview(
    showBackground = true
)
@Composable
fun GuidanceStepsDarkPreview() {
    ThemeMode(
        isDarkTheme = false
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp)
        ) {
            GuidanceSteps(
                modifier = Modifier
                    .fillMaxSize(),
                recipeSession = TestData.getRecipeSession(RecipePageType.Monitor),
                activeStepElapsedTimeInSeconds = TestData.activeStepElapsedTimeInSeconds
            )
        }
    }
}
