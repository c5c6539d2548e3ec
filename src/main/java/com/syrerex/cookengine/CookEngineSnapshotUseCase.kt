/*
 * Builds a SmartCookProgram snapshot for one appliance and cook target. It reads the language and
 * temperature unit, then takes the first matching recipe setting. It applies dimension values
 * decoded from the plan id, plus the platform, and turns the recipe's cook and rest steps into a
 * single plan. Returns null when no setting matches.
 */
package com.syrerex.cookengine

import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.model.CookProgram
import com.syrerex.model.CookTarget
import com.syrerex.model.SmartCookProgram
import com.syrerex.model.TemperatureUnitHelper
import com.syrerex.model.UiResource
import com.syrerex.recipe.AlgorithmicPlanId
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.StartCookSessionUseCase
import com.syrerex.recipe.StepType
import com.syrerex.recipe.TweakCookStep
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.TemperatureUnitRepository
import dagger.Lazy
import kotlinx.coroutines.flow.first
import java.util.UUID

/**
 * Builds a [SmartCookProgram] from the recipe session of the given appliance and cook target,
 * resolved for the given algorithmic plan id.
 */
class CookEngineSnapshotUseCase(
  private val recipeRepository: RecipeRepository,
  private val localeHelper: LocaleHelper,
  private val temperatureUnitRepository: Lazy<TemperatureUnitRepository>,
  private val temperatureUnitHelper: TemperatureUnitHelper,
  private val tweakCookStep: TweakCookStep,
) {

  /**
   * Keeps COOK and REST steps in recipe order, each passed through tweakCookStep first; other step
   * types are dropped, so a recipe without them yields a plan with no steps.
   */
  private fun buildPlanSteps(recipe: Recipe, planId: Int): SmartCookProgram.Plan =
    SmartCookProgram.Plan(
      planId.toUInt(),
      null,
      recipe.steps
        .mapNotNull { step ->
          when (step.type) {
            StepType.COOK,
            StepType.REST -> with(StartCookSessionUseCase) { tweakCookStep.tweak(step).toPlanStep() }
            else -> null
          }
        }
    )


  suspend fun getRecipeCookProgramForId(
    planId: Int,
    applianceId: String,
    cookTarget: CookTarget,
    platform: String
  ): SmartCookProgram? {
    val languageTag = localeHelper.languageTag
    val defaultTemperatureUnit = temperatureUnitHelper.defaultUnit()
    // The stored unit wins; the helper's default applies only when the first emitted unit is null.
    val temperatureUnit = temperatureUnitRepository.get().observeUnit().first()
      ?: defaultTemperatureUnit
    // Only the first emission is read; if several settings share the appliance and target, the
    // first in list order is used.
    val recipeSettings = recipeRepository
      .observeRecipeSettings(
        languageCode = languageTag,
        temperatureUnit = temperatureUnit
      )
      .first()
      ?.filter {
        // Keep only the sessions of the given appliance
        it.applianceId == applianceId
      }
      ?.firstOrNull { recipeSetting ->
        recipeSetting.cookTarget == cookTarget
      }
      ?: return null

    val recipeSelection = recipeSettings.recipe
    val dimensions = recipeSelection.dimensions
    val planIdDimensions = AlgorithmicPlanId.decode(
      dimensions,
      planId
    ) + ("system_platform" to platform)
    // The return value is unused; id, etaCurve, steps and titles below are read from
    // recipeSelection after this call.
    recipeSelection.applyDimensionsAndResolveReferences(
      dimensionValues = planIdDimensions,
      languageCode = languageTag,
      temperatureUnit = temperatureUnit,
      getRecipe = recipeRepository::getRecipe
    )

    // UUID.fromString throws IllegalArgumentException when the id is not a valid UUID string.
    val recipeId = UUID.fromString(recipeSelection.id)

    val etaCurve = recipeSelection.etaCurve

    val plans = listOf(
      buildPlanSteps(recipeSelection, planId)
    )

    val shortName = recipeSelection.shortTitle.ifEmpty {
      // A 10-character title is kept whole; a 40-character title is cut to its first 32
      // characters.
      recipeSelection.title.substring(0, minOf(recipeSelection.title.length, 32))
    }

    return SmartCookProgram(
      recipeId,
      etaCurve,
      plans,
      null,
      emptyList(),
      emptyList(),
      emptyList(),
      CookProgram.Ui(name = UiResource.Text.createText(recipeSelection.title), nameShort = UiResource.Text.createText(shortName)),
    )
  }
}
