/*
 * Runs recipe search against Algolia and keeps the latest saved search in memory. searchForRecipes
 * resolves the language, picks that language's index, and builds a filter from published status,
 * country distribution, platforms and schema version. Each hit is then mapped through parseHit.
 * Failed lookups, searches or hit parsing give an empty list or drop the hit rather than throw.
 * Saved-search state is separate from searching: saveSearch sets it and getSavedSearchFlow exposes
 * it.
 */
package com.zensaro.recipe.search

import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query
import com.zensaro.directus.DirectusClient
import com.zensaro.locale.CountryIsoRepository
import com.zensaro.recipe.AlgoliaClient
import com.zensaro.recipe.data.ShortRecipeData
import com.zensaro.recipe.data.toGuidanceType
import com.zensaro.recipe.data.toSkillLevel
import com.zensaro.recipe.repository.LanguageRepository
import com.zensaro.recipe.repository.RecipeRepository
import com.zensaro.util.DispatcherProvider
import mx.jsonPrimitive
import my.LogFlags
import org.lighthousegames.logging.logging
import t5.Index
import tw.withContext
import ww.Flow
import ww.MutableStateFlow
import ww.first

class RecipeSearchRepositoryImpl(
    private val countryIsoRepository: CountryIsoRepository,
    private val languageRepository: LanguageRepository,
    private val dispatcherProvider: DispatcherProvider,
) : RecipeSearchRepository {

    companion object {
        private val LOG = logging()

        /**
         * Fields requested per hit. parseHit reads only some of them, and any field it reads that
         * is removed here arrives absent, so it takes its default or the hit is dropped.
         */
        private val SEARCH_ATTRIBUTES = listOf(
            "universal_id",
            "objectID",
            "title",
            "status",
            "image_id",
            "category",
            "skill_level",
            "render_type",
            "servings",
            "non_cooking_time_min",
            "non_cooking_time_max",
            "cooking_time_min",
            "cooking_time_max",
        )
    }

    /**
     * Holds only the latest saved search. It stays null until saveSearch is first called and is
     * never touched by searchForRecipes.
     */
    private val savedSearchFlow = MutableStateFlow<SavedSearch?>(null)

    private fun getIndex(languageCode: String): Index {
        val client = AlgoliaClient.getClient()
        // There is one index per language; for example, language "en" gives cook_programs-en.
        val indexName = IndexName("cook_programs-$languageCode")
        return client.initIndex(indexName)
    }

    /**
     * Returns null when objectID or universal_id is missing or any read throws, and
     * searchForRecipes discards those nulls.
     */
    private fun parseHit(hit: ResponseSearch.Hit): ShortRecipeData? {
        val search = hit.json

        try {
            val objectId = search["objectID"]?.jsonPrimitive?.content ?: return null
            val universalId = search["universal_id"]?.jsonPrimitive?.content ?: return null
            val title = search["title"]?.jsonPrimitive?.content ?: ""
            val imageId = search["image_id"]?.jsonPrimitive?.content
            val skillLevelName = search["skill_level"]?.jsonPrimitive?.content
            val renderTypeName = search["render_type"]?.jsonPrimitive?.content
            // Missing or non-numeric times count as 0.
            val nonCookingTimeMin = search["non_cooking_time_min"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
            val nonCookingTimeMax = search["non_cooking_time_max"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
            val cookingTimeMin = search["cooking_time_min"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0
            val cookingTimeMax = search["cooking_time_max"]?.jsonPrimitive?.content?.toIntOrNull() ?: 0

            // Empty when the hit has no image_id; otherwise the asset path plus the id.
            val coverImageUrl =
                imageId?.let { "${DirectusClient.getAssetsRelativeUrl()}/$imageId" } ?: ""
            val skillLevel = skillLevelName.toSkillLevel()
            val guidanceType = renderTypeName.toGuidanceType()

            // Both time fields carry cooking plus non-cooking time: cooking_time_min 10 and
            // non_cooking_time_min 5 give nonCookingTimeMin 15, and the max fields work the same
            // way.
            return ShortRecipeData(
                objectId = objectId,
                universalId = universalId,
                title = title,
                imageUrl = coverImageUrl,
                skillLevel = skillLevel,
                guidanceType = guidanceType,
                nonCookingTimeMin = cookingTimeMin + nonCookingTimeMin,
                nonCookingTimeMax = cookingTimeMax + nonCookingTimeMax,
            )
        } catch (exception: Exception) {
            if (LogFlags.isLoggingEnabled()) {
                LOG.d(LOG.e(), "exception during algolia search result parsing ", exception)
            }
        }

        return null
    }

    override fun getSavedSearchFlow(): Flow<SavedSearch?> {
        return savedSearchFlow
    }

    override fun saveSearch(search: SavedSearch) {
        savedSearchFlow.value = search
    }

    override suspend fun searchForRecipes(
        searchQuery: String,
        languageCode: String,
        platforms: Set<String>,
    ): List<ShortRecipeData> = withContext(dispatcherProvider.ioDispatcher()) {
        val attributes = SEARCH_ATTRIBUTES.map { Attribute(it) }

        // The resolved language, not the raw languageCode, names the index. A null lookup returns
        // an empty list before any index is built.
        val language =
            languageRepository.getLanguage(LanguageRepository.Purpose.RECIPES, languageCode)
                .first() ?: return@withContext emptyList()
        val index = getIndex(language)

        // No platforms means no results. This check runs after the language lookup, so that lookup
        // still happens.
        if (platforms.isEmpty()) {
            if (LogFlags.isLoggingEnabled()) {
                LOG.d(LOG.e(), "No platforms specified", null)
            }
            return@withContext emptyList()
        }
        // Platforms {ios, android} give "platforms:ios OR platforms:android", which is
        // parenthesised below so the OR stays inside the AND chain.
        val platformFilterString = platforms.joinToString(" OR ") { "platforms:$it" }
        // The country is read at call time, and a recipe passes if it is distributed worldwide or
        // to that country.
        val filter = "status:published" +
                " AND (distribute_worldwide:true OR distribute_countries:${countryIsoRepository.getCountryIso().value})" +
                " AND ($platformFilterString)"
        // Restrict results to schema versions this app supports
        val numericFilters = listOf(
            listOf("schema_version <= ${RecipeRepository.LATEST_SUPPORTED_RECIPE_SCHEMA.version}"),
        )
        val query = Query(
            query = searchQuery,
            attributesToRetrieve = attributes,
            filters = filter,
            numericFilters = numericFilters,
        )

        // Any search failure is logged and becomes an empty list, so callers cannot tell errors
        // apart from no matches.
        try {
            val result = index.search(query)

            return@withContext result.hits.mapNotNull { parseHit(it) }
        } catch (exception: Exception) {
            if (LogFlags.isLoggingEnabled()) {
                LOG.d(LOG.e(), "encountered an issue on Algolia search", exception)
            }
        }

        return@withContext emptyList()
    }
}
