package com.syrerex.common.donenessGuide

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.directus.DirectusServer
import com.syrerex.db.DatabaseModule
import com.syrerex.db.DatabaseModule_ProvideRecipeDatabaseFactory
import com.syrerex.db.DatabaseModule_ProvideRecipeSessionDaoFactory
import com.syrerex.db.DatabaseModule_ProvideSavedRecipeDaoFactory
import com.syrerex.directus.DirectusClient
import com.syrerex.directus.startFor
import com.syrerex.directus.stop
import com.syrerex.locale.DefaultCountryIsoRepository_Factory
import com.syrerex.recipe.data.CategoryData
import com.syrerex.recipe.graphql.GetCategoriesQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.recipe.repository.LanguageRepositoryImpl_Factory
import com.syrerex.recipe.repository.LanguageRepositoryModule
import com.syrerex.recipe.repository.RecipeRepositoryImpl_Factory
import com.syrerex.recipe.repository.RecipeResult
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

/** The doneness guide's categories read from the Directus stand-in through RecipeRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DonenessGuideContentTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val directus = DirectusServer(listOf(GetSupportedLanguagesQuery(), GetCategoriesQuery("", "")))
    private val server = MockWebServer()
    private val module = DatabaseModule()
    private val database = DatabaseModule_ProvideRecipeDatabaseFactory.provideRecipeDatabase(module, context)

    @Before
    fun startServer() = directus.startFor(server, context)

    @After
    fun stopServer() {
        database.close()
        directus.stop(server)
    }

    private fun category(id: String, title: String) = mapOf(
        "subcollection" to mapOf(
            "id" to id, "slug" to "doneness-$id",
            "translations" to listOf(mapOf("title" to title, "languages_code" to mapOf("code" to "en"))),
            "category_image_png" to mapOf("id" to "$id-png"),
        )
    )

    @Test
    fun donenessCategoriesComeFromTheContentServer() = runBlocking {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["collections"] = mutableListOf(
            mapOf("id" to "c1", "slug" to "weber-doneness-categories", "subcollections" to listOf(category("beef", "Beef"), category("poultry", "Poultry"))),
            mapOf("id" to "c2", "slug" to "weber-recipe-categories", "subcollections" to listOf(category("fish", "Fish"))),
        )
        val repository = RecipeRepositoryImpl_Factory.newInstance(
            DirectusClient,
            DatabaseModule_ProvideRecipeSessionDaoFactory.provideRecipeSessionDao(module, database),
            DatabaseModule_ProvideSavedRecipeDaoFactory.provideSavedRecipeDao(module, database),
            DefaultCountryIsoRepository_Factory.newInstance(context),
            LanguageRepositoryImpl_Factory.newInstance(DirectusClient, LanguageRepositoryModule.getDispatcher()),
        )

        // the slug the doneness guide asks for; en-US falls back to the server's "en"
        val result = withTimeout(30_000) {
            repository.observeRecipeBySlug("weber-doneness-categories", "en-US").filterIsInstance<RecipeResult.Data<List<CategoryData>>>().first()
        }
        val assets = DirectusClient.getAssetsRelativeUrl()
        assertEquals(
            listOf(CategoryData("beef", "$assets/beef-png", null, "Beef", "doneness-beef"), CategoryData("poultry", "$assets/poultry-png", null, "Poultry", "doneness-poultry")),
            result.data
        )
    }
}
