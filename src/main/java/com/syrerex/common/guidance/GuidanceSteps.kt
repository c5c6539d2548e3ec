/*
 * Renders the upcoming recipe steps as a short list of guidance rows in Compose. GuidanceSteps
 * finds the active step in a RecipeSession and may move past a monitored step. It keeps only the
 * following cook, rest, preparation and serving steps that have text, and draws up to maxSteps of
 * them through GuidanceStep. NextGuidanceStep draws just the next step with text, of any type.
 * Elapsed time reaches GuidanceSteps' first row only, and only when the recipe has an ETA curve.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.HighlightColor
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.secondsToShortSemanticTime
import com.syrerex.common.widgets.secondsToSemanticTime
import com.syrerex.model.EtaCurve
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.StepType

import java.util.concurrent.TimeUnit

/**
 * Draws one row: an optional icon, then the step text with a highlighted time prefix, plus a
 * separate spoken description that uses the longer time format.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GuidanceStep(
    description: String,
    previousStepTimeMillis: Long?,
    isFirst: Boolean,
    isLast: Boolean,
    valueTestTag: String,
    showIcon: Boolean = true,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = CommonTheme.spacing.medium,
                end = CommonTheme.spacing.medium,
                top = CommonTheme.spacing.small,
                bottom = CommonTheme.spacing.small,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showIcon) {
            Image(
                painter = painterResource(
                    id = when {
                        // isFirst is checked before isLast, so a single row that is both first and
                        // last gets the first-step icon.
                        isFirst -> R.drawable.ic_guidance_step_first
                        isLast -> R.drawable.ic_guidance_step_last
                        else -> R.drawable.ic_guidance_step
                    }
                ),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(CommonTheme.spacing.medium))
        }

        // Milliseconds are truncated to whole seconds, so 90500 ms becomes 90 s and anything under
        // 1000 ms counts as zero; null leaves the row without a time prefix.
        val stepElapsedTime: Long? = previousStepTimeMillis?.let {
            TimeUnit.MILLISECONDS.toSeconds(it)
        }

        // Elapsed time is shown highlighted in front of the step description
        val text = buildAnnotatedString {
            if (stepElapsedTime != null) {
                withStyle(SpanStyle(color = HighlightColor, fontWeight = FontWeight.Bold)) {
                    // Zero shows the "now" label and positive values show the short duration; a
                    // negative value adds no prefix at all.
                    if (stepElapsedTime == 0L) {
                        append(stringResource(R.string.guidance_step_now))
                        append(" ")
                    }
                    if (stepElapsedTime > 0L) {
                        append(stringResource(R.string.guidance_step_elapsed_time, secondsToShortSemanticTime(stepElapsedTime)))
                        append(" ")
                    }
                }
            }
            append(description)
        }

        // The spoken text uses the long time format and a comma separator instead of the trailing
        // space; the comma is appended even without a time, so the text then begins with ", ".
        val semant: String = buildString {
            if (stepElapsedTime != null) {
                if (stepElapsedTime == 0L) {
                    append(stringResource(R.string.guidance_step_now))
                }
                if (stepElapsedTime > 0L) {
                    append(stringResource(R.string.guidance_step_elapsed_time, secondsToSemanticTime(stepElapsedTime)))
                }
            }
            append(", ")
            append(description)
        }

        Text(
            text = text,
            modifier = Modifier.semantics {
                contentDescription = semant
                testTagsAsResourceId = true
                testTag = valueTestTag
            },
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun GuidanceSteps(recipeSession: RecipeSession, elapsedTime: Long?, modifier: Modifier, maxSteps: Int = 3) {
    // With EtaCurve.NONE, hasEta is false and no row gets a time prefix.
    val hasEta = recipeSession.recipe.etaCurve != EtaCurve.NONE

    Column(modifier = modifier) {
        val allSteps = recipeSession.recipe.steps
        val currStepId = recipeSession.activeStepId
        val currPageType = recipeSession.activePageType

        // The index is range-checked below, so one outside the step list, including one pushed
        // past the last step by the increment, yields no rows.
        var currStepIdx = recipeSession.recipe.indexOfStepId(currStepId)
        var stepElapsedTime = elapsedTime
        val currStep = allSteps.getOrNull(currStepIdx)

        // A monitored current step (one with an exit trigger) either moves guidance on to the
        // following step or resets its elapsed time
        if (currStep != null && currStep.exitTriggers.isNotEmpty()) {
            when (currPageType) {
                // Monitor pages start the list at the step after the current one; the cook media
                // page keeps the current step but forces its time to zero, so it shows "now" if it
                // passes the filter, comes first and the recipe has an ETA curve.
                RecipePageType.Monitor, RecipePageType.MonitorRestTimer -> currStepIdx++
                RecipePageType.CookMedia -> stepElapsedTime = 0L
                RecipePageType.Ingredients, RecipePageType.Media, RecipePageType.SelectProbe -> Unit
            }
        }

        val upcomingSteps = currStepIdx
            .takeIf { it in 0..allSteps.lastIndex }
            ?.let { index ->
                allSteps.subList(index, allSteps.size).filter {
                    // Filtered-out steps take no row, so with maxSteps 3 the rows can come from
                    // steps more than three places ahead.
                    setOf(StepType.COOK, StepType.REST, StepType.PREPARATION, StepType.SERVING)
                        .contains(it.type) && it.hasTitleOrDescription
                }
            }
            ?: emptyList()

        // isLast compares against the filtered list, not the taken rows, so with 5 upcoming steps
        // and maxSteps 3 no row gets the last-step icon.
        upcomingSteps.take(maxSteps).forEachIndexed { index, step ->
            val stepTime = if (index == 0 && hasEta) stepElapsedTime else null
            // The short title is preferred, then the title; the description is used even when
            // blank.
            val description = step.shortTitle.takeUnless { it.isBlank() }
                ?: step.title.takeUnless { it.isBlank() }
                ?: step.description
            // Icons are drawn only when more than one row may be shown.
            GuidanceStep(
                description = description,
                previousStepTimeMillis = stepTime,
                isFirst = index == 0,
                isLast = index == upcomingSteps.lastIndex,
                valueTestTag = "txt-guidanceStepText-$index",
                showIcon = maxSteps > 1,
            )
        }
    }
}

/**
 * Shows only the first step with a title or description after the current one, of any step type.
 */
@Composable
fun NextGuidanceStep(recipeSession: RecipeSession, elapsedTime: Long?, modifier: Modifier) {
    Column(modifier = modifier) {
        val currStepId = recipeSession.activeStepId
        val recipeId = recipeSession.recipe.id
        // remember is keyed by recipe id and active step id, so the list is rebuilt only when one
        // of them changes; changed steps under the same ids keep the old list.
        val nextSteps = remember(recipeId, currStepId) {
            val allSteps = recipeSession.recipe.steps
            (recipeSession.recipe.indexOfStepId(currStepId) + 1)
                .takeIf { it in 0..allSteps.lastIndex }
                ?.let { index -> allSteps.subList(index, allSteps.size).filter { it.hasTitleOrDescription } }
                ?: emptyList()
        }

        // Only the first matching step becomes a row, so index is always 0 and isLast is true only
        // when exactly one step follows.
        nextSteps.take(1).forEachIndexed { index, step ->
            val description = step.shortTitle.takeUnless { it.isBlank() }
                ?: step.title.takeUnless { it.isBlank() }
                ?: step.description
            // Unlike GuidanceSteps, elapsedTime is passed without checking the ETA curve.
            GuidanceStep(
                description = description,
                previousStepTimeMillis = elapsedTime,
                isFirst = false,
                isLast = index == nextSteps.lastIndex,
                valueTestTag = "txt-guidanceStepText-$index",
                showIcon = false,
            )
        }
    }
}
