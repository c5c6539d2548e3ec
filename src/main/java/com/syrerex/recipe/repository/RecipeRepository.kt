/*
 * Declares the recipe data contract: one-shot suspend calls that fetch, save, delete or update
 * recipes and cooking sessions, and Flow-returning observers for categories, device, country and
 * featured recipe lists. Most observers wrap their payload in RecipeResult, while recipe settings,
 * recipe of the day, saved-recipe state and session settings emit plain values. Probe, cook
 * target, dimension, rest step and end calls address a session by its sessionId, whereas
 * loadRecipePage takes the whole RecipeSession.
 */
package com.syrerex.recipe.repository

import com.syrerex.directus.DirectusStringOrFloat
import com.syrerex.model.CookTarget
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TemperatureUnit
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.RecipePageType
import com.syrerex.recipe.RecipeSession
import com.syrerex.recipe.SavedRecipe
import com.syrerex.model.CountryConfiguration
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.recipe.data.CategoryData
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.data.FeaturedRecipeData
import kotlinx.coroutines.flow.Flow

interface RecipeRepository {

    suspend fun fetchAppliance(applianceId: String)

    suspend fun attachProbe(sessionId: String, probeTargetInfo: ProbeTargetInfo?)

    fun observeRecipeSettings(languageCode: String, temperatureUnit: TemperatureUnit): Flow<List<RecipeSession>>

    /**
     * Categories arrive as PromotedContentItem subtypes, the same sealed family built from
     * promoted content query rows.
     */
    fun observeCategories(languageCode: String): Flow<RecipeResult<List<PromotedContentItem>>>
    fun observeRecipesForDevice(languageCode: String, deviceModel: String, useCache: Boolean): Flow<RecipeResult<List<ApplianceInfo>>>
    fun observeRecipesByCategory(
        categoryId: String,
        languageCode: String,
        platforms: List<String>
    ): Flow<RecipeResult<CategoryRecipeData>>

    fun observeRecipesByCountry(languageCode: String, countryCode: String, useCache: Boolean): Flow<RecipeResult<List<CountryConfiguration>>>
    fun observeFeaturedRecipes(languageCode: String, platforms: List<String>): Flow<RecipeResult<FeaturedRecipeData>>
    fun observeProductBySku(languageCode: String, sku: String, useCache: Boolean): Flow<RecipeResult<List<ApplianceInfo>>>
    fun observeRecipeOfTheDay(languageCode: String): Flow<List<SavedRecipe>>

    /**
     * Defaults let callers omit platforms, which becomes an empty list, and
     * applyDefaultDimensions, which becomes false; useCacheOnly has no default and must be chosen
     * on each call.
     */
    fun getRecipe(
        recipeId: String,
        useCacheOnly: Boolean,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        platforms: List<String> = listOf(),
        applyDefaultDimensions: Boolean = false
    ): Flow<RecipeResult<Recipe>>

    suspend fun fetchSavedRecipe(
        recipeUniversalId: String,
        type: SavedRecipe.Type
    )

    /**
     * Emits Boolean values for the recipe named by the universal id and type pair, the same pair
     * that fetchSavedRecipe and deleteSavedRecipe take.
     */
    fun observeSavedRecipe(
        recipeUniversalId: String,
        type: SavedRecipe.Type
    ): Flow<Boolean>

    suspend fun deleteSavedRecipe(
        recipeUniversalId: String,
        type: SavedRecipe.Type
    )

    suspend fun loadRecipePage(
        session: RecipeSession,
        stepId: Int,
        pageNum: Int,
        pageType: RecipePageType?
    )

    suspend fun setCookTarget(
        sessionId: String,
        cookTarget: CookTarget?
    )

    suspend fun setSessionDimensions(
        sessionId: String,
        dimensions: Map<String, Any?>
    )

    suspend fun endSession(
        sessionId: String
    )

    /**
     * Unlike the other session writers, this returns a RecipeResult of RecipeSession instead of
     * Unit, handing the recorded session outcome back to callers; planId is an unsigned integer.
     */
    suspend fun recordCookingProgress(
        recipe: Recipe,
        applianceId: String,
        timeStarted: Long,
        stepId: Int,
        activePage: Int,
        activePageType: RecipePageType?,
        dimensions: Map<String, Any?>,
        cookTarget: CookTarget,
        planId: UInt
    ): RecipeResult<RecipeSession>

    suspend fun fetchAllRecipeIds()

    suspend fun recordRestStep(
        sessionId: String,
        stepId: Int,
        restStepStartedAt: Long
    )

    fun observeSessionSettings(
        sessionId: String,
        languageCode: String,
        temperatureUnit: TemperatureUnit
    ): Flow<RecipeSession?>

    fun observeRecipeBySlug(
        slugStr: String,
        languageCode: String
    ): Flow<RecipeResult<List<CategoryData>>>

    /**
     * Shared default exposed through the interface's companion, typed as the integer variant of
     * DirectusStringOrFloat.
     */
    companion object {
        val defaultValue = DirectusStringOrFloat.Integer(102)
    }

}
