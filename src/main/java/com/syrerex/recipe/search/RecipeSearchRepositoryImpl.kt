/*
 * Searches a per-language Algolia index for recipes and keeps the last saved search in memory.
 * searchForRecipes resolves the language, builds a filter string and a schema-version numeric
 * filter, runs the query on the IO dispatcher and maps hits through parseHit, dropping any that
 * fail. Every failure path returns an empty list instead of throwing. The saved search lives in a
 * state flow that starts as null.
 */
package com.syrerex.recipe.search

import com.algolia.search.client.Index
import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query
import org.lighthousegames.logging.logging
import com.syrerex.directus.DirectusClient
import com.syrerex.locale.CountryIsoRepository
import com.syrerex.recipe.AlgoliaClient
import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.data.getGuidanceType
import com.syrerex.recipe.data.getSkillLevel
import com.syrerex.recipe.repository.LanguageRepository
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.util.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonPrimitive

class RecipeSearchRepositoryImpl(
    private val countryIsoRepository: CountryIsoRepository,
    private val languageRepository: LanguageRepository,
    private val dispatcherProvider: DispatcherProvider
) : RecipeSearchRepository {
    companion object {
        private val logger = logging()

        // Names of the attributes to fetch from algolia
        private val attributeNames =
            listOf(
                "universal_id",
                "objectID",
                "title",
                "status",
                "image_id",
                "category",
                "skill_level",
                "render_type",
                "servings",
                // properties needed to fill ShortRecipeData
                "non_cooking_time_min",
                "non_cooking_time_max",
                "cooking_time_min",
                "cooking_time_max",
            )
    }

    // A MutableStateFlow to hold the saved search state
    private val savedSearchState = MutableStateFlow<SavedSearch?>(null)

    // Return the index to search
    private fun getIndexForLanguage(languageCode: String): Index {
        // The index name is the prefix plus the language code, so "en" gives cook_programs-en;
        // nothing checks that the index exists.
        return AlgoliaClient.client.initIndex(IndexName("cook_programs-$languageCode"))
    }

    /**
     * Returns null when objectID or universal_id is absent or any field access throws, for example
     * on a non-primitive JSON value, so searchForRecipes can drop the hit with mapNotNull.
     */
    private fun parseHit(hit: ResponseSearch.Hit): ShortRecipeData? {
        val fields = hit.json
        try {
            val recipeId = fields["objectID"]?.jsonPrimitive?.content ?: return null
            val universalId = fields["universal_id"]?.jsonPrimitive?.content ?: return null
            val title = fields["title"]?.jsonPrimitive?.content ?: ""
            val imageId = fields["image_id"]?.jsonPrimitive?.content
            val skillLevel = fields["skill_level"]?.jsonPrimitive?.content
            val renderType = fields["render_type"]?.jsonPrimitive?.content
            // Missing or non-integer times count as 0, so a hit with only cooking_time_min 20 gets
            // a minimum total of 20.
            val nonCookingTimeMin = fields["non_cooking_time_min"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
            val nonCookingTimeMax = fields["non_cooking_time_max"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
            val cookingTimeMin = fields["cooking_time_min"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
            val cookingTimeMax = fields["cooking_time_max"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0

            // A missing image_id gives an empty URL rather than a bare assets path.
            val imageUrl = imageId?.let { "${DirectusClient.getAssetsRelativeUrl()}/$it" } ?: ""
            // Totals add the bounds pairwise: non-cooking minimum 10 plus cooking minimum 25 gives
            // 35.
            return ShortRecipeData(
                id = recipeId,
                universalId = universalId,
                title = title,
                imageUrl = imageUrl,
                skillLevel = getSkillLevel(skillLevel),
                guidance = getGuidanceType(renderType),
                totalMinTimeMins = nonCookingTimeMin + cookingTimeMin,
                totalMaxTimeMins = nonCookingTimeMax + cookingTimeMax,
            )
        } catch (e: Exception) {
            logger.d { "exception during algolia search result parsing $e" }
        }
        return null
    }

    override suspend fun searchForRecipes(
        searchQuery: String?,
        categorySlug: String?,
        languageCode: String,
        platforms: Set<String>
    ): List<ShortRecipeData> = withContext(dispatcherProvider.io()) {
        val attributes = attributeNames.map { Attribute(it) }
        // The language is resolved before anything else from the repository flow's first emission;
        // a null result ends the search with no hits.
        val language = languageRepository.observeLanguages(LanguageRepository.Purpose.RECIPES, languageCode).first()
            ?: return@withContext emptyList()
        val searchIndex = getIndexForLanguage(language)
        // An empty platform set returns no results rather than searching unfiltered; platforms a
        // and b give "platforms:a OR platforms:b".
        val platformQuery = if (platforms.isNotEmpty()) {
            platforms.joinToString(" OR ") { "platforms:$it" }
        } else {
            logger.d { "No platforms specified" }
            return@withContext emptyList()
        }
        // ANDs published status, availability (worldwide or the country ISO read at call time) and
        // the parenthesised platform alternatives.
        val filter = buildString {
            append("status:published AND ")
            append("(distribute_worldwide:true OR distribute_countries:${countryIsoRepository.countryIso.value}) AND ")
            append("($platformQuery)")
            // Only slugs with the category prefix add a clause, using the text after that prefix;
            // null or other slugs search every category.
            if (categorySlug?.startsWith("weber-recipe-category-") == true) {
                append(" AND category:${categorySlug.substringAfter("weber-recipe-category-")}")
            }
        }
        // Numeric filters are AND-joined groups of OR-ed conditions; this one group excludes
        // recipes whose schema_version exceeds the repository default.
        val schemaVersion =
            listOf(listOf("schema_version <= ${RecipeRepository.defaultValue.value}"))
        val query = Query(searchQuery, attributes, filters = filter, numericFilters = schemaVersion)
        try {
            val result = searchIndex.search(query)
            return@withContext result.hits.mapNotNull { parseHit(it) }
        } catch (e: Exception) {
            // The caller cannot tell a failed search from one with no matches.
            logger.d { "encountered an issue on Algolia search $e" }
            return@withContext emptyList()
        }
    }

    override fun setSavedSearch(query: SavedSearch) {
        // StateFlow ignores a value equal to the current one, so saving an identical SavedSearch
        // emits nothing new.
        savedSearchState.value = query
    }

    /**
     * New collectors first receive the current value, which is null until a search is saved.
     */
    override fun getSavedSearchState(): Flow<SavedSearch?> = savedSearchState
}
