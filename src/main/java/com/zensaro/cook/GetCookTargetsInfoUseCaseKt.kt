/*
 * Finds the recipe session for a cook target on an appliance, derives a probe temperature target
 * from a program step's triggers, and picks a display name for an appliance program. The public
 * functions delegate to the private ones or switch on the program subtype, and no state is shared
 * between calls.
 */
@file:JvmName("GetCookTargetsInfoUseCaseKt")

package com.zensaro.cook

import android.content.Context
import com.zensaro.model.ApplianceProgram
import com.zensaro.model.CookProgram
import com.zensaro.model.CookTarget
import com.zensaro.model.KnownGalaxyProgram
import com.zensaro.model.KnownOvenProgram
import com.zensaro.model.SlottedCookTarget
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureRange
import com.zensaro.model.TemperatureTarget
import com.zensaro.model.UnknownGalaxyProgram
import com.zensaro.model.UnknownOvenProgram
import com.zensaro.recipe.RecipeSession
import com.zensaro.util.stepPromptsWithTriggers

/**
 * Only the first session matching both the cook target and the appliance id is checked, so if its
 * active step is not flagged the result is null even when a later session also matches.
 */
private fun findRecipeSession(
    cookTarget: CookTarget,
    applianceId: String,
    recipeSessions: List<RecipeSession>,
): RecipeSession? =
    recipeSessions
        .filter { it.cookTarget == cookTarget && it.applianceId == applianceId }
        .firstOrNull()
        ?.let { recipeSession ->
            if (recipeSession.recipe.isStepFlagged(recipeSession.activeStepId)) {
                recipeSession
            } else {
                null
            }
        }

/**
 * The first ProbeTempAbove trigger serves as the ceiling and the first ProbeTempBelow trigger as
 * the floor, and any further triggers of either kind are ignored.
 */
private fun CookProgram.Plan.Step.getTemperatureTargetForStep(): TemperatureTarget? {
    val triggers = stepPromptsWithTriggers()
    val ceiling =
        triggers
            .filterIsInstance<CookProgram.Trigger.ProbeTempAbove>()
            .firstOrNull()
    val floor =
        triggers
            .filterIsInstance<CookProgram.Trigger.ProbeTempBelow>()
            .firstOrNull()
    return toTemperatureRange(ceiling, floor)
}

/**
 * A floor with no ceiling yields null, and a ceiling alone yields a single Temperature.
 */
private fun toTemperatureRange(
    ceiling: CookProgram.Trigger.ProbeTempAbove?,
    floor: CookProgram.Trigger.ProbeTempBelow?,
): TemperatureTarget? =
    if (ceiling != null && floor != null) {
        // The floor goes first, so a floor of 50000 and a ceiling of 70000 milliCelsius give a
        // range from 50000 to 70000.
        TemperatureRange(Temperature(floor.milliCelsius), Temperature(ceiling.milliCelsius))
    } else {
        ceiling?.let { Temperature(it.milliCelsius) }
    }

fun CookProgram.Plan.Step.getStepTemperatureTarget(): TemperatureTarget? = getTemperatureTargetForStep()

fun findSession(
    cookTarget: CookTarget,
    applianceId: String,
    recipeSessions: List<RecipeSession>
): RecipeSession? =
    findRecipeSession(
        cookTarget = cookTarget,
        applianceId = applianceId,
        recipeSessions = recipeSessions
    )

/**
 * Known programs fall back from title to fallback title to an identifier, while running Galaxy
 * programs show fixed labels.
 */
fun ApplianceProgram.getProgramName(
    context: Context,
    target: SlottedCookTarget
): CharSequence =
    when (this) {
        is KnownOvenProgram -> ui.title?.value
            ?: ui.fallbackTitle?.value
            ?: contentId

        is UnknownOvenProgram -> contentId

        is KnownGalaxyProgram -> if(isRunning) {
            "Temperature Alert"
        } else {
            ui.title?.value
                ?: ui.fallbackTitle?.value
                ?: uuid.toString()
        }

        is UnknownGalaxyProgram -> {
            // The slot index is zero-based, so slotIndex 0 is shown as "Probe 1".
            if(isRunning) {
                "Probe ${target.slotIndex + 1}"
            } else {
                "Unknown program"
            }
        }
    }
