/*
 * Holds one row per recipe session, tracking the current step and page, the cook target, a
 * dimension map, the initial temperature, and the rest step with its start time.
 */
package com.zensaro.db

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.zensaro.model.CookTarget
import com.zensaro.recipe.RecipePageType

@Entity(tableName = "recipe_session")
data class RecipeSessionEntity(
    @PrimaryKey val recipeSessionId: String,
    val recipeId: String,
    val applianceId: String,
    val timeStarted: Long,
    val stepId: Int,
    val planId: Long,

    val pageNum: Int,
    val pageType: RecipePageType,
    val cookTarget: CookTarget? = null,
    val dimensions: Map<String, Any>,

    val initialTemperature: Int,

    val restStepId: Int,
    val restStepStartedAt: Long,

    )
