/*
 * Declares the data-access contract for recipes, categories, saved recipes and cook sessions, with
 * no implementation here. One-shot reads and session changes are suspend functions that return a
 * Result. Lists, single recipes and sessions that can be watched come back as Flows of Result. The
 * calls that change a session (rest timer, cook target, probe target) each return the resulting
 * session, which may be null.
 */
package com.zensaro.recipe.repository

import com.zensaro.directus.DirectusStringOrFloat
import com.zensaro.model.CookTarget
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.TemperatureUnit
import com.zensaro.recipe.Recipe
import com.zensaro.recipe.RecipePageType
import com.zensaro.recipe.RecipeSession
import com.zensaro.recipe.SavedRecipe
import kotlinx.coroutines.flow.Flow

interface RecipeRepository {
    suspend fun getSession(sessionId: String): Result<RecipeSession?>
    /**
     * In each emission the Result carries either a value or a failure, and a successful value may
     * still be null.
     */
    fun getRecipeBySku(languageCode: String, sku: String): Flow<Result<Recipe?>>

    fun getRecipesForDevice(languageCode: String, deviceModel: String): Flow<Result<List<Recipe>>>
    fun getAllRecipes(languageCode: String): Flow<Result<List<Recipe>>>
    fun getRecipesForPlatforms(languageCode: String, platforms: List<String>): Flow<Result<List<Recipe>>>

    suspend fun startRestTimer(
        sessionId: String,
        stepId: Int,
        restStepStartedAt: Long
    ): Result<RecipeSession?>

    suspend fun setCookTarget(
        sessionId: String,
        cookTarget: CookTarget
    ): Result<RecipeSession?>

    suspend fun setProbeTarget(
        sessionId: String,
        probeTargetInfo: ProbeTargetInfo
    ): Result<RecipeSession?>

    companion object {
        // Shared constant read as RecipeRepository.defaultValue with no instance needed. It holds
        // the Integer variant of DirectusStringOrFloat.
        val defaultValue: DirectusStringOrFloat.Integer = DirectusStringOrFloat.Integer(102)
    }

    fun getFeaturedRecipes(languageCode: String): Flow<Result<List<Recipe>>>

    /**
     * Kotlin does not let an implementation redeclare these defaults. Callers who pass only the
     * first four arguments get an empty platform list and applyDefaultDimensions false.
     */
    fun getRecipe(
        recipeId: String,
        useCacheFirst: Boolean,
        languageCode: String,
        temperatureUnit: TemperatureUnit,
        platforms: List<String> = emptyList(),
        applyDefaultDimensions: Boolean = false
    ): Flow<Result<Recipe?>>

    fun getRecipeBySlug(slugStr: String, languageCode: String): Flow<Result<Recipe?>>



    // CATEGORY GET
    fun getRecipesByCategory(categoryId: String, languageCode: String, platforms: List<String>): Flow<Result<List<Recipe>>>
    fun getCategoriesForLocale(languageCode: String, countryCode: String): Flow<Result<List<Category?>>>


    /**
     * Unlike the suspend getSession, this streams the session, and it also takes the language and
     * temperature unit.
     */
    fun observeSession(sessionId: String, languageCode: String, temperatureUnit: TemperatureUnit): Flow<Result<RecipeSession?>>
    fun getSessionRecipes(languageCode: String, temperatureUnit: TemperatureUnit): Flow<Result<List<RecipeSession>>>
    suspend fun getRecipesForAppliance(applianceId: String): Result<List<RecipeDimensionValue>>

    suspend fun removeSavedRecipe(recipeUniversalId: String, type : SavedRecipe.Type): Result<Boolean?>
    suspend fun getSavedRecipeDetail(recipeUniversalId: String, type : SavedRecipe.Type): Result<SavedRecipeWithRecipe?>

    /**
     * Unlike its neighbours, this Flow emits bare values with no Result wrapper.
     */
    fun getSavedRecipe(recipeUniversalId: String, type : SavedRecipe.Type): Flow<SavedRecipeWithRecipe?>

    suspend fun getRecipeDimensions(sessionId: String, dimensions: Dimensions): Result<RecipeDimensionValue?>

    /**
     * On success the page is a non-null Main page.
     */
    suspend fun getRecipePage(session: RecipeSession, stepId: Int, pageNum: Int, pageType: RecipePageType): Result<Recipe.RecipePage.Main>

    /**
     * applianceId is the only nullable input, so a session can start without an appliance.
     */
    suspend fun startCookSession(recipe: Recipe,
                                 applianceId: String?,
                                 timeStarted: Long,
                                 stepId: Int,
                                 activePage: Int,
                                 activePageType: RecipePageType,
                                 dimensions: Dimensions,
                                 cookTarget: CookTarget,
                                 planId: Int
    ): Result<RecipeSession?>


}
