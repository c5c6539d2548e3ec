package com.syrerex.recipe.repository

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.model.CookTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.SavedRecipe
import p60.f_2

/**
 * Read methods return a star-projected f_2, so callers cannot get the element type from here and
 * must cast.
 */
interface RecipeRepository {

    suspend fun fetchAppliance(applianceId: String)

    suspend fun attachProbe(sessionId: String, probeTargetInfo: ProbeTargetInfo)

    fun observeRecipeSettings(languageCode: String?, temperatureUnit: TemperatureUnit): f_2<*>

    fun observeCategories(languageCode: String?): f_2<*>
    fun observeRecipesForDevice(languageCode: String?, deviceModel: String, useCache: Boolean): f_2<*>
    fun observeRecipesByCategory(
        categoryId: String,
        languageCode: String?,
        platforms: List<Platform>
    ): f_2<*>

    fun observeRecipesByCountry(languageCode: String?, countryCode: String, useCache: Boolean): f_2<*>
    fun observeFeaturedRecipes(languageCode: String?, platforms: List<Platform>): f_2<*>
    /**
     * languageCode is required here, unlike the nullable code the other observers take.
     */
    fun observeProductBySku(languageCode: String, sku: String, useCache: Boolean): f_2<*>
    fun observeRecipeOfTheDay(languageCode: String?): f_2<*>

    /**
     * If platforms is omitted an empty list is passed, and default dimensions are applied only
     * when asked.
     */
    fun getRecipe(
        recipeId: String,
        useCacheOnly: Boolean,
        languageCode: String?,
        temperatureUnit: TemperatureUnit,
        platforms: List<Platform> = listOf(),
        applyDefaultDimensions: Boolean = false
    ): f_2<*>

    suspend fun fetchSavedRecipe(
        recipeUniversalId: String,
        type: SavedRecipe.Type
    )

    fun observeSavedRecipe(
        recipeUniversalId: String,
        type: SavedRecipe.Type
    ): f_2<*>

    suspend fun deleteSavedRecipe(
        recipeUniversalId: String,
        type: SavedRecipe.Type
    )

    suspend fun loadRecipePage(
        session: RecipeSession,
        stepId: Int,
        pageNum: Int,
        pageType: RecipePageType
    )

    suspend fun setCookTarget(
        sessionId: String,
        cookTarget: CookTarget
    )

    /**
     * Map values may be null, so a dimension can be present without a number.
     */
    suspend fun setSessionDimensions(
        sessionId: String,
        dimensions: Map<Dimension, Int?>
    )

    suspend fun endSession(
        sessionId: String
    )

    suspend fun recordCookingProgress(
        recipe: Recipe,
        applianceId: String,
        timeStarted: Long,
        stepId: Int,
        activePage: Int,
        activePageType: RecipePageType,
        dimensions: Map<Dimension, Int?>,
        cookTarget: CookTarget,
        planId: Int
    )

    suspend fun fetchAllRecipeIds()

    suspend fun recordRestStep(
        sessionId: String,
        stepId: Int,
        restStepStartedAt: Long
    )

    fun observeSessionSettings(
        sessionId: String,
        languageCode: String?,
        temperatureUnit: TemperatureUnit
    ): f_2<*>

    fun observeRecipeBySlug(
        slugStr: String,
        languageCode: String?
    ): f_2<*>

    companion object {
        // This is held in the companion, so every reference shares this one instance.
        val defaultValue = DirectusStringOrFloat.Integer(102)
    }

}
