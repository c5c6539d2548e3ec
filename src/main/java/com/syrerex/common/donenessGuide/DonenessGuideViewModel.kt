/*
 * Holds the state for a doneness guide screen and starts cook sessions from it. The category list
 * is loaded from a recipe looked up by slug, and it reloads whenever refresh() bumps a counter. A
 * selected category id feeds two derived flows: a quick-temperature recipe, found through a fixed
 * id table and expanded into one entry per doneness option, and the list of recipes in that
 * category. startRecipe() works separately: it resolves a recipe with the chosen dimensions,
 * records cooking progress, and starts a session only if recording returns data.
 */
package com.syrerex.common.donenessGuide

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.common.ui.R
import com.syrerex.model.CookTarget
import com.syrerex.recipe.AlgorithmicPlanId
import com.syrerex.recipe.GetRecipesInCategoryUseCase
import com.syrerex.recipe.Recipe
import com.syrerex.recipe.StartCookSessionUseCase
import com.syrerex.recipe.data.CategoryData
import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import com.syrerex.util.TemperatureUnitRepository
import java.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

class DonenessGuideViewModel(
    private val recipeRepository: RecipeRepository,
    private val localeHelper: LocaleHelper,
    private val clock: Clock,
    private val startCookSessionUseCase: StartCookSessionUseCase,
    private val applicationContext: Context,
    temperatureUnitRepository: TemperatureUnitRepository,
    private val getRecipesInCategoryUseCase: GetRecipesInCategoryUseCase,
) : ViewModel() {

    // Incremented by refresh() to reload the categories
    private val refreshCounter = MutableStateFlow(0L)

    /**
     * Every new counter value makes flatMapLatest cancel the previous observation and start a new
     * one. Eagerly starts this work when the view model is built, and the value stays Empty until
     * the repository emits.
     */
    val categoriesResult: StateFlow<RecipeResult<List<CategoryData>>> = refreshCounter
        .flatMapLatest {
            // The language tag is read again on each reload, so a locale change only takes effect
            // at the next refresh().
            recipeRepository.observeRecipeBySlug(
                slugStr = "weber-doneness-categories",
                languageCode = localeHelper.languageTag,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = RecipeResult.Empty(),
        )

    val temperatureUnitFlow = temperatureUnitRepository.observeUnit()

    /**
     * While this is null, or holds an id missing from recipeIdsByCategory, the quick-temperature
     * flows emit null and then an empty list.
     */
    private val selectedCategory = MutableStateFlow<String?>(null)

    private val quickTempRecipe: StateFlow<Recipe?> = selectedCategory.flatMapLatest { category ->
        val id = recipeIdsByCategory[category]
        log.d { "selectedCategory: $category recipeId: $id" }
        if (id == null) {
            flowOf(null)
        } else {
            // The unit is read once for each category change, so a later unit change does not
            // reload the recipe until the category changes.
            val temperatureUnit = temperatureUnitFlow.first()
            recipeRepository.getRecipe(
                recipeId = id,
                useCacheOnly = false,
                languageCode = localeHelper.languageTag,
                temperatureUnit = temperatureUnit,
            ).map {
                // Results that are not Data become null, which makes quickTempData an empty list.
                if (it is RecipeResult.Data) it.data else null
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    /**
     * The lambda never returns null: a null recipe turns into an empty list.
     */
    private val quickTempData: StateFlow<List<QuickTempData>> = quickTempRecipe.mapNotNull { recipe ->
        recipe?.let {
            val enumValues = recipe.findDimension("system_doneness")?.enumValues
            // With no enum values there is a single entry labelled from a string resource, with a
            // null dimension value. With three enum values there are three entries, each pointing
            // to the same recipe.
            if (enumValues == null) {
                listOf(
                    QuickTempData(
                        label = applicationContext.getString(R.string.K1),
                        dimensionValue = null,
                        recipe = recipe,
                    ),
                )
            } else {
                enumValues.map {
                    QuickTempData(
                        label = it.label,
                        dimensionValue = it.value,
                        recipe = recipe,
                    )
                }
            }
        } ?: listOf()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = listOf(),
    )

    private val byCutRecipeData: StateFlow<List<ShortRecipeData>> = selectedCategory
        .flatMapLatest { category ->
            if (category == null) {
                flowOf(listOf())
            } else {
                // Any result that is not Data is shown as an empty list instead of an error.
                getRecipesInCategoryUseCase(GetRecipesInCategoryUseCase.Query.AllPairedAppliances(category)).map { result ->
                    if (result is RecipeResult.Data) {
                        result.data.recipeList
                    } else {
                        listOf<ShortRecipeData>()
                    }
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = listOf(),
        )

    fun refresh() {
        // Each increment produces a new value, so StateFlow does not skip it as a duplicate and
        // the categories always reload.
        refreshCounter.value++
    }

    suspend fun startRecipe(
        recipe: Recipe,
        dimensions: Map<String, Any?>,
        cookTarget: CookTarget,
        applianceId: String,
    ) {
        log.i { "startRecipe($dimensions, $cookTarget, $applianceId) $dimensions" }

        val languageTag = localeHelper.languageTag
        val temperatureUnit = temperatureUnitFlow.first()

        // References must be resolved before the plan id is encoded and progress is recorded. The
        // lambda passes its second argument through as useCacheOnly.
        recipe.applyDimensionsAndResolveReferences(
            dimensionValues = dimensions,
            languageCode = languageTag,
            temperatureUnit = temperatureUnit,
        ) { id, refresh, languageTag, temperatureUnit ->
            recipeRepository.getRecipe(
                recipeId = id,
                useCacheOnly = refresh,
                languageCode = languageTag,
                temperatureUnit = temperatureUnit,
            )
        }
        // The plan id is built from the recipe's full dimension list together with the caller's
        // selected values.
        val planId = AlgorithmicPlanId.encode(
            dimensions = recipe.dimensions,
            selectedDimensions = dimensions,
        )
        val currentTime = clock.instant().toEpochMilli()
        // The recipe must have at least one step, because get(0) throws on an empty step list.
        val firstStepId = recipe.steps.get(0).stepId
        val session = recipeRepository.recordCookingProgress(
            recipe = recipe,
            applianceId = applianceId,
            timeStarted = currentTime,
            stepId = firstStepId,
            activePage = -1,
            activePageType = null,
            dimensions = dimensions,
            cookTarget = cookTarget,
            planId = planId,
        ).let {
            // Error, loading or empty results give a null session, and then no cook session is
            // started.
            if (it is RecipeResult.Data) {
                it.data
            } else {
                null
            }
        }
        log.d { "startRecipe -> $session" }
        if (session != null) {
            // An empty flow is passed in, so this call adds no cook targets beyond the one already
            // recorded with the session.
            startCookSessionUseCase(
                recipeSession = session,
                cookTargets = emptyFlow(),
            )
        }
    }

    companion object {
        private val log: KmLog = logging()

        // Doneness category id to the id of its quick temperature recipe
        private val recipeIdsByCategory = hashMapOf(
            "af5c26e7-95bf-4558-8a71-2044136fd8a0" to "a2c4e760-7b44-4769-a747-f6268383f581",
            "7d2c9c63-0755-4067-a990-4874b903a257" to "4417246e-b812-4bac-8111-f43b14aad1f6",
            "40a58d1d-9f42-4ee8-9a40-f5c43edafc3a" to "5c96f6aa-9261-4b76-8f03-58eb24e81096",
            "2028b1f3-36ac-4c72-9f1e-c533ba6e31c7" to "e76ccc46-0bb6-46df-87ae-c47f44fcf87a",
            "7a2aadf3-d0a6-464d-83a8-4baa729d9602" to "aab4dac0-6fb3-4438-bc14-5a4bee6ba0fd",
        )
    }
}
