/*
 * Runs recipe searches through RecipeSearchRepositoryImpl, built from its generated factories,
 * against an in-memory search index and a Directus server on a MockWebServer. Before each test,
 * start() publishes the languages, starts Directus, initialises AlgoliaClient and fills the
 * cook_programs-en index. The tests then call searchForRecipes and compare the ShortRecipeData
 * they get back. After each test, stop() closes HttpsStandIn and stops Directus. JUnit builds a
 * new instance for every test, so each test gets fresh servers and a fresh index.
 */
package com.syrerex.recipe.search

import backend.directus.DirectusServer
import com.syrerex.directus.startFor
import com.syrerex.directus.stop
import backend.algolia.AlgoliaServer
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syrerex.directus.DirectusClient
import com.syrerex.locale.DefaultCountryIsoRepository_Factory
import com.syrerex.newsletter.HttpsStandIn
import com.syrerex.recipe.AlgoliaClient
import com.syrerex.recipe.GuidanceType
import com.syrerex.recipe.SkillLevel
import com.syrerex.recipe.data.ShortRecipeData
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.recipe.repository.LanguageRepositoryImpl_Factory
import com.syrerex.recipe.repository.LanguageRepositoryModule
import com.syrerex.util.DefaultDispatcherProvider_Factory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Recipe search through RecipeSearchRepositoryImpl and the Algolia client, against the search stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class RecipeSearchTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val directus = DirectusServer(listOf(GetSupportedLanguagesQuery()))
    private val directusServer = MockWebServer()
    private val search = AlgoliaServer()
    /**
     * The four search hosts are made from the application id: the dsn host plus three numbered
     * hosts (-1, -2 and -3). All of them are served by the AlgoliaServer held in search.
     */
    private val standIn = HttpsStandIn(listOf("your_algolia_app_id-dsn.algolia.net") + (1..3).map { "your_algolia_app_id-$it.algolianet.com" }, search)

    private val repository = RecipeSearchRepositoryImpl_Factory.newInstance(
        DefaultCountryIsoRepository_Factory.newInstance(context),
        LanguageRepositoryImpl_Factory.newInstance(DirectusClient, LanguageRepositoryModule.getDispatcher()),
        DefaultDispatcherProvider_Factory.newInstance(),
    )

    /**
     * Builds an index record from published defaults. Extra fields come last in mapOf, so a field
     * with the same key replaces the default; recipe 2's platforms becomes ["gas-grills"] instead
     * of ["saber"]. Lists turn into JSON arrays and must hold only strings, or the cast throws.
     * Every other value is stored as a JSON string, so 30 becomes "30" and true becomes "true".
     */
    private fun recipe(id: String, title: String, vararg fields: Pair<String, Any>) = JsonObject(
        mapOf("objectID" to id, "universal_id" to "u-$id", "title" to title, "status" to "published", "distribute_worldwide" to true,
            "platforms" to listOf("saber"), "schema_version" to 100, "skill_level" to "beginner", "render_type" to "smartvideo",
            "cooking_time_min" to 30, "cooking_time_max" to 40, "non_cooking_time_min" to 10, "non_cooking_time_max" to 15, *fields)
            .mapValues { (_, value) -> if (value is List<*>) JsonArray(value.map { JsonPrimitive(it as String) }) else JsonPrimitive(value.toString()) }
    )

    @Before
    fun start() {
        // Only "en" is published; "de" is a draft.
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"), mapOf("code" to "de", "status" to "draft"))
        directus.startFor(directusServer, context)
        AlgoliaClient.init()
        // Recipes 2, 3 and 4 each differ from the defaults in exactly one field: platform, status
        // or schema_version. Recipe 5 belongs to another category. A result of only recipe 1
        // therefore shows that each of these fields filters on its own.
        search.indexes["cook_programs-en"] = mutableListOf(
            recipe("1", "Smoked Beef Brisket", "category" to "beef"),
            recipe("2", "Beef Burgers", "category" to "beef", "platforms" to listOf("gas-grills")),
            recipe("3", "Beef Wellington", "status" to "draft"),
            recipe("4", "Future Beef", "schema_version" to 200),
            recipe("5", "Grilled Salmon", "category" to "fish"),
        )
    }

    @After
    fun stop() {
        standIn.close()
        directus.stop(directusServer)
    }

    @Test
    fun searchingFindsPublishedRecipesForThePlatforms() = runBlocking {
        // The locale is "en-US", but only the "-en" index holds data, so a non-empty result shows
        // that the language part picked the index.
        val found = repository.searchForRecipes("beef", null, "en-US", setOf("saber"))

        // 40 is the default cooking_time_max, and 55 is that value plus non_cooking_time_max (40 +
        // 15).
        assertEquals(
            listOf(ShortRecipeData("1", "u-1", "Smoked Beef Brisket", "", SkillLevel.BEGINNER, GuidanceType.SMART_VIDEO, 40, 55)),
            found
        )
    }

    @Test
    fun categoryAndPlatformNarrowTheSearch() = runBlocking {
        // This search has no query text, only a category, and both platforms are allowed. Recipes
        // 1 and 2 come back in index order, while 3, 4 and 5 stay out.
        assertEquals(listOf("1", "2"), repository.searchForRecipes(null, "weber-recipe-category-beef", "en", setOf("saber", "gas-grills")).map { it.id })
        // no platform: no search at all
        assertEquals(emptyList<ShortRecipeData>(), repository.searchForRecipes("beef", null, "en", emptySet()))
    }
}
