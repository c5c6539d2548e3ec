/*
 * Holds the state of one recipe run on an appliance: the recipe, the current step and page, the
 * chosen dimensions, the cook target and rest-step timing. createPlaceholder builds a session with
 * a sentinel id, and isPlaceholder checks for that id.
 */
package com.zensaro.recipe

import com.zensaro.model.CookTarget
import com.zensaro.model.NoTarget

/**
 * As a data class, equals, hashCode and copy use every constructor field, so a change is made by
 * copying.
 */
data class RecipeSession(
    val id: String,
    val recipe: Recipe,
    val applianceId: String,
    val timeStarted: Long,
    val activeStepId:Int,
    val activePage:Int,
    val activePageType: RecipePageType,
    val dimensions: Map<String, Any>,
    val cookTarget: CookTarget,
    val planId:UInt,
    val initialTemperature: Int,
    val restStepId: Int,
    val restStepStartedAt: Long,
) {

    /**
     * A shorter log form than toString, leaving out the recipe, appliance, timing and rest fields.
     */
    fun describe() = "RecipeSession(stepId=$activeStepId, page=$activePage($activePageType), cookTarget=$cookTarget, dimensions=$dimensions, id='$id')"

    override fun toString(): String {
        return "RecipeSession(id='$id', stepId=$activeStepId, page=$activePage($activePageType), cookTarget=$cookTarget, recipe=${recipe.id}, applianceId='$applianceId', timeStarted=$timeStarted, dimensions=$dimensions, initialTemp=$initialTemperature), restStepId=$restStepId, restStepStartedAt=$restStepStartedAt"
    }

    companion object {
        /**
         * Sets the sentinel id for both ids, zero for the numbers, an empty dimensions map,
         * NoTarget and the Ingredients page.
         */
        fun createPlaceholder(recipe: Recipe):RecipeSession{
            return RecipeSession(
                id = "no-id",
                recipe = recipe,
                applianceId = "no-id",
                timeStarted = 0,
                activeStepId = 0,
                activePage = 0,
                activePageType = RecipePageType.Ingredients,
                dimensions = mapOf(),
                cookTarget = NoTarget,
                planId = 0u,
                initialTemperature = 0,
                restStepId = 0,
                restStepStartedAt = 0,
            )
        }
    }

    /**
     * Only the id is compared, so any session whose id equals the sentinel counts as a
     * placeholder.
     */
    val isPlaceholder:Boolean get() = id == "no-id"
}
