/*
 * Holds one recipe_sessions row; its constructor order matches the DAO's reads and insert columns.
 */
package com.syrerex.db

import com.syrerex.model.CookTarget
import com.syrerex.recipe.RecipePageType

data class RecipeSessionEntity(
    val recipeSessionId: String,
    val recipeId: String,
    val applianceId: String,
    val timeStarted: Long,
    val stepId: Int,
    val planId: Long,
    val pageNum: Int,
    val pageType: RecipePageType,
    val cookTarget: CookTarget? = null,
    val dimensions: Map<String, Any?>,
    val initialTemperature: Int,
    val restStepId: Int,
    val restStepStartedAt: Long,
)
