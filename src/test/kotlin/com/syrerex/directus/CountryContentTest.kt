package com.syrerex.directus

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.directus.DirectusServer
import com.syrerex.common.helpers.LocaleHelper
import com.syrerex.config.GetCountryConfigUseCase
import com.syrerex.connectivity.AndroidNetworkStateProvider_Factory
import com.syrerex.db.DatabaseModule
import com.syrerex.db.DatabaseModule_ProvideRecipeDatabaseFactory
import com.syrerex.db.DatabaseModule_ProvideRecipeSessionDaoFactory
import com.syrerex.db.DatabaseModule_ProvideSavedRecipeDaoFactory
import com.syrerex.locale.DefaultCountryIsoRepository_Factory
import com.syrerex.recipe.data.CategoryRecipeData
import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import com.syrerex.recipe.graphql.GetPromotedContentQuery
import com.syrerex.recipe.graphql.GetRecipesInCategoryQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.recipe.repository.CollectionPromotedContentItem
import com.syrerex.recipe.repository.LanguageRepositoryImpl_Factory
import com.syrerex.recipe.repository.LanguageRepositoryModule
import com.syrerex.recipe.repository.PromotedContentItem
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeRepositoryImpl_Factory
import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Content that follows the phone's country (US here) and language (en-US), read from the Directus
 * stand-in through RecipeRepositoryImpl: the recipes tab's promoted collections and the country's
 * configuration as GetCountryConfigUseCase picks it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryContentTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val directus = DirectusServer(
        listOf(
            GetSupportedLanguagesQuery(), GetPromotedContentQuery("", ""), GetCountriesConfigurationQuery("", ""),
            GetRecipesInCategoryQuery("", "", emptyList(), "", RecipeRepository.defaultValue),
        )
    )
    private val server = MockWebServer()
    private val module = DatabaseModule()
    private val database = DatabaseModule_ProvideRecipeDatabaseFactory.provideRecipeDatabase(module, context)
    private val countryIso = DefaultCountryIsoRepository_Factory.newInstance(context)
    private val repository = RecipeRepositoryImpl_Factory.newInstance(
        DirectusClient,
        DatabaseModule_ProvideRecipeSessionDaoFactory.provideRecipeSessionDao(module, database),
        DatabaseModule_ProvideSavedRecipeDaoFactory.provideSavedRecipeDao(module, database),
        countryIso,
        LanguageRepositoryImpl_Factory.newInstance(DirectusClient, LanguageRepositoryModule.getDispatcher()),
    )

    private fun english(vararg texts: Pair<String, String>) = listOf(mapOf(*texts, "languages_code" to mapOf("code" to "en")))

    /** A language of a country's configuration with its own links and promoted items. */
    private fun language(code: String, countryDefault: Boolean, vararg items: Map<String, Any?>) = mapOf(
        "countries_configurations_language_id" to mapOf(
            "code" to code, "countries_default_language" to countryDefault, "global_default_language" to false,
            "privacy_policy_URL" to "https://example.com/$code/privacy",
            "promoted_content_collection_id" to mapOf("id" to "promo-$code", "promoted_content_items" to items.toList()),
        )
    )

    private fun promoted(id: String, sort: Int, renderType: String, headline: String, vararg fields: Pair<String, Any?>) =
        mapOf("id" to id, "status" to "published", "sort" to sort, "render_type" to renderType, "headline" to headline, *fields)

    private fun recipe(id: String, title: String) = mapOf(
        "cook_program" to mapOf("id" to id, "universal_id" to "u-$id", "render_type" to "classic", "translations" to english("title" to title))
    )

    @Before
    fun startServer() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"), mapOf("code" to "es", "status" to "published"))
        directus.collections["countries_configurations"] = mutableListOf(
            mapOf(
                "id" to "us", "countries" to mapOf("code" to "US", "name" to "United States"), "support_email_address" to "help@example.com",
                "languages" to listOf(
                    language("es", countryDefault = true, promoted("es-1", 1, "url", "Noche de parrilla", "url" to "https://example.com/es")),
                    language(
                        "en", countryDefault = false,
                        promoted("en-3", 3, "collection", "Summer classics", "collection" to mapOf("id" to "c-summer", "image" to mapOf("id" to "summer-png"))),
                        promoted("en-1", 1, "url", "Grill night", "url" to "https://example.com/en", "image" to mapOf("id" to "night-png")),
                        promoted("en-2", 2, "url", "Not yet", "status" to "draft"),
                        promoted("en-4", 4, "poll", "Unknown kind"),
                    ),
                ),
            ),
            mapOf("id" to "de", "countries" to mapOf("code" to "DE", "name" to "Germany"), "languages" to listOf(language("en", countryDefault = false))),
        )
        directus.collections["collections"] = mutableListOf(
            mapOf(
                "id" to "c-summer", "slug" to "summer", "translations" to english("title" to "Summer classics", "description" to "Long evenings"),
                "cook_programs" to listOf(recipe("p2", "Corn on the cob"), recipe("p1", "Burgers")),
            )
        )
        directus.startFor(server, context)
    }

    @After
    fun stopServer() {
        database.close()
        directus.stop(server)
    }

    @Test
    fun thePromotedCollectionsOfTheCountryInThePhonesLanguageOpenTheirRecipes() = runBlocking {
        val items = withTimeout(30_000) {
            repository.observeCategories("en-US").filterIsInstance<RecipeResult.Data<List<PromotedContentItem>>>().first()
        }.data

        // the phone's language wins over the country's default one; published items of a known kind, sorted
        assertEquals(listOf("Grill night", "Summer classics"), items.map { it.headline })
        val collection = items[1] as CollectionPromotedContentItem
        assertEquals("c-summer", collection.collectionId)
        // with no image of its own, the item shows its collection's
        assertEquals("${DirectusClient.getAssetsRelativeUrl()}/summer-png", collection.imageUrl)

        // tapping it opens the collection's recipes, sorted by title
        val opened = withTimeout(30_000) {
            repository.observeRecipesByCategory(collection.collectionId, "en-US", listOf("saber"))
                .filterIsInstance<RecipeResult.Data<CategoryRecipeData>>().first()
        }.data
        assertEquals("Summer classics", opened.categoryName)
        assertEquals(listOf("Burgers", "Corn on the cob"), opened.recipeList.map { it.title })
    }

    @Test
    fun theCountryConfigurationIsTheCountrysEntryInThePhonesLanguage() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            val useCase = GetCountryConfigUseCase(
                scope, countryIso, LocaleHelper(context), AndroidNetworkStateProvider_Factory.newInstance(context, scope), repository,
            )

            val config = withTimeout(30_000) { useCase.getConfigFlow().first() }

            assertEquals("US", config.countryCode)
            assertEquals("en", config.languageCode)
            assertEquals("https://example.com/en/privacy", config.privacyPolicyUrl)
            assertEquals("help@example.com", config.supportEmailAddress)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun promotedItemsWithoutAVideoHaveNoVideoUrl() = runBlocking {
        // a recipe, a collection and a link, none of them (nor what they open) with a video
        directus.collections["countries_configurations"] = mutableListOf(
            mapOf(
                "id" to "us", "countries" to mapOf("code" to "US", "name" to "United States"),
                "languages" to listOf(
                    language(
                        "en", countryDefault = true,
                        promoted("en-1", 1, "recipe", "Burgers", "recipe" to mapOf("id" to "p1", "image" to mapOf("id" to "burgers-png"))),
                        promoted("en-2", 2, "collection", "Summer classics", "collection" to mapOf("id" to "c-summer")),
                        promoted("en-3", 3, "url", "Grill night", "url" to "https://example.com/en"),
                    ),
                ),
            ),
        )
        val items = withTimeout(30_000) {
            repository.observeCategories("en-US").filterIsInstance<RecipeResult.Data<List<PromotedContentItem>>>().first()
        }.data

        assertEquals(listOf("Burgers", "Summer classics", "Grill night"), items.map { it.headline })
        // so the carousel lays no video player over their tiles
        assertEquals(listOf(null, null, null), items.map { it.videoUrl })
    }
}
