package com.syrerex.companion.app.ui.recipe

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import backend.appliancecloud.ApplianceCloudServer
import backend.directus.DirectusServer
import backend.keystore.AndroidKeyStoreStandIn
import java.security.Security
import org.robolectric.annotation.Config
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.config.EnvironmentConfig
import com.syrerex.recipe.AlgorithmicPlanId
import com.zensaro.companion.recipe.AlgorithmicPlanId as OlderAlgorithmicPlanId
import com.syrerex.recipe.DimensionType
import com.syrerex.recipe.RecipeDimension
import com.syrerex.recipe.SavedRecipe
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import com.syrerex.recipe.graphql.GetRecipeQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.recipe.repository.RecipeRepository
import com.syrerex.recipe.repository.RecipeResult
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The recipe job through RecipeViewModel as the app's Hilt component builds it for MainActivity,
 * against the Directus content stand-in: a recipe is opened and started, which records its session.
 * (The content client retries the language list with growing delays here, hence the long wait.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["backend.keystore", "backend.weberid"])
class RecipeViewModelTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSupportedLanguagesQuery(), GetRecipeQuery("", ""), GetRecipeDataQuery("", "", RecipeRepository.defaultValue)))
        private val cloud = ApplianceCloudServer()
        private val server = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.requestUrl!!.encodedPath.let { it == "/graphql" || it.startsWith("/content-token") })
                        directus.dispatch(request) else cloud.dispatch(request)
            }
            server.start()
            AndroidKeyStoreStandIn.install()
            System.setProperty(EnvironmentConfig.SERVER_PROPERTY, server.url("/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            System.clearProperty(EnvironmentConfig.SERVER_PROPERTY)
            server.shutdown()
            Security.removeProvider(AndroidKeyStoreStandIn.NAME)
        }
    }

    /** Runs the main looper (the view model's scope) until [value] gives a result. */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(1600) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun english(vararg texts: Pair<String, String>) = listOf(mapOf(*texts, "languages_code" to mapOf("code" to "en")))

    @Test
    fun openingAndStartingARecipeRecordsItsSession() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "name" to "English", "status" to "published"))
        directus.collections["cook_programs"] = mutableListOf(
            mapOf(
                "id" to "p1", "universal_id" to "slaw", "name" to "slaw", "render_type" to "classic",
                "translations" to english("title" to "Coleslaw"), "cooking_time_min" to 5, "cooking_time_max" to 10,
                "steps" to listOf(
                    mapOf("id" to "s1", "sort" to 1, "step_id" to 1, "type" to "preparation", "translations" to english("title" to "Shred")),
                    mapOf("id" to "s2", "sort" to 2, "step_id" to 2, "type" to "serving", "translations" to english("title" to "Serve")),
                ),
            )
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[RecipeViewModel::class.java]

        model.fetchRecipeResults("p1", false)
        val recipe = await { (model.recipeResults.value as? RecipeResult.Data)?.data }
        assertEquals("Coleslaw", recipe.title)

        // a classic recipe starts without an appliance: its session is recorded and handed to the player
        var openedSession: String? = null
        assertTrue(model.tryStartRecipe(false, recipe, emptyMap()) { openedSession = it })
        assertTrue(await { openedSession }.isNotEmpty())
    }

    @Test
    fun searchMarksOnlyBookmarkedRecipesAsBookmarked() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "name" to "English", "status" to "published"))
        directus.collections["cook_programs"] = listOf("slaw" to "Coleslaw", "ribs" to "Baby Back Ribs").map { (id, title) ->
            mapOf("id" to id, "universal_id" to id, "name" to id, "status" to "published", "metadata" to mapOf("schema_version" to 100),
                "render_type" to "classic", "translations" to english("title" to title), "cooking_time_min" to 5, "cooking_time_max" to 10)
        }.toMutableList()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[RecipeViewModel::class.java]
        val search = ViewModelProvider(activity)[RecipeSearchViewModel::class.java]
        var saved = emptyList<SavedRecipe>()
        var bookmarks = emptyList<SavedRecipe>()
        activity.lifecycleScope.launch { model.localizedUniversalMap.collect { saved = it } }
        activity.lifecycleScope.launch { search.bookmarkedIds.collect { bookmarks = it } }

        // a recently used recipe is saved first, then a bookmark: search marks only the bookmark
        search.saveRecipe("slaw", SavedRecipe.Type.RecentlyUsed)
        await { saved.takeIf { it.isNotEmpty() } }
        search.saveRecipe("ribs", SavedRecipe.Type.Bookmark)
        assertEquals(listOf("ribs"), await { bookmarks.takeIf { it.isNotEmpty() } }.map { it.recipe.universalId })
    }

    @Test
    fun aRangeDimensionWithoutARangeKeepsTheOtherDigitsOfThePlanId() {
        val dimensions = listOf(
            RecipeDimension("a", "A", DimensionType.BOOLEAN, false, emptyList(), null, false),
            RecipeDimension("b", "B", DimensionType.RANGE, 0, emptyList(), null, false),
        )
        assertEquals(1u, AlgorithmicPlanId.encode(dimensions, mapOf("a" to true)))
        assertEquals(mapOf("a" to true), AlgorithmicPlanId.decode(dimensions, 1))
    }

    @Test
    fun aDimensionOfAnUnknownTypeKeepsTheOtherDigitsOfThePlanId() {
        val dimensions = listOf(
            RecipeDimension("a", "A", DimensionType.BOOLEAN, false, emptyList(), null, false),
            RecipeDimension("b", "B", DimensionType.UNKNOWN, "", emptyList(), null, false),
        )
        assertEquals(1u, AlgorithmicPlanId.encode(dimensions, mapOf("a" to true)))
        assertEquals(mapOf("a" to true, "b" to 0), AlgorithmicPlanId.decode(dimensions, 1))
        // the older copy of the codec reads plan ids of the same recipes
        assertEquals(1, OlderAlgorithmicPlanId.encode(dimensions, mapOf("a" to true)))
        assertEquals(mapOf("a" to true, "b" to 0), OlderAlgorithmicPlanId.decode(dimensions, 1))
    }
}
