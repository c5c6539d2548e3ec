package com.syrerex.companion.app.ui.recipe

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.algolia.AlgoliaServer
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.newsletter.HttpsStandIn
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetCategoriesQuery
import com.syrerex.recipe.graphql.GetPromotedContentQuery
import com.syrerex.recipe.graphql.GetRecipeDataQuery
import com.syrerex.recipe.graphql.GetRecipeQuery
import com.syrerex.recipe.graphql.GetRecipesInCategorySlugQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.recipe.repository.RecipeRepository
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The recipes tab of the started app: its search finds a recipe on the search stand-in, the hit is
 * bookmarked (kept in the app's Room database) and opened, and, with a grill paired, the classic
 * recipe plays in the recipe player. Content comes from the Directus stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.algolia"])
@ConscryptMode(ConscryptMode.Mode.OFF)
class RecipesTabTest {
    companion object {
        private val directus = DirectusServer(
            listOf(
                GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetPromotedContentQuery("", ""), GetCategoriesQuery("", ""),
                GetRecipesInCategorySlugQuery("", "", emptyList(), "", RecipeRepository.defaultValue),
                GetRecipeDataQuery("", "", RecipeRepository.defaultValue), GetRecipeQuery("", ""), GetAppliancesInfoQuery("", ""),
            )
        )
        private val standIns = AppStandIns(directus)
        private val search = AlgoliaServer()
        private lateinit var searchHosts: HttpsStandIn

        @BeforeClass
        @JvmStatic
        fun startServers() {
            standIns.start()
            searchHosts = HttpsStandIn(listOf("your_algolia_app_id-dsn.algolia.net") + (1..3).map { "your_algolia_app_id-$it.algolianet.com" }, search)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            searchHosts.close()
            standIns.stop()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()
    private fun showsText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun english(vararg texts: Pair<String, String>) = listOf(mapOf(*texts, "languages_code" to mapOf("code" to "en")))

    private fun searchRecord(id: String, universalId: String, title: String) = JsonObject(
        mapOf("objectID" to id, "universal_id" to universalId, "title" to title, "status" to "published", "distribute_worldwide" to "true",
            "schema_version" to "100", "skill_level" to "beginner", "render_type" to "classic", "cooking_time_min" to "300", "cooking_time_max" to "360")
            .mapValues { JsonPrimitive(it.value) } + ("platforms" to JsonArray(listOf(JsonPrimitive("saber"))))
    )

    @Test
    fun aRecipeFoundFromTheRecipesTabIsBookmarkedAndPlayed() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["cook_programs"] = mutableListOf(
            mapOf(
                "id" to "p1", "universal_id" to "brisket", "name" to "brisket", "status" to "published", "metadata" to mapOf("schema_version" to 100),
                "render_type" to "classic", "translations" to english("title" to "Smoked Beef Brisket"), "cooking_time_min" to 300, "cooking_time_max" to 360,
                "steps" to listOf(
                    mapOf("id" to "s1", "sort" to 1, "step_id" to 1, "type" to "preparation", "translations" to english("title" to "Trim the fat")),
                    mapOf("id" to "s2", "sort" to 2, "step_id" to 2, "type" to "serving", "translations" to english("title" to "Slice and serve")),
                ),
            )
        )
        // the tab shows its search bar once the featured collection and the categories have come
        directus.collections["collections"] = mutableListOf(
            mapOf("id" to "c1", "slug" to "weber-recipe-featured", "translations" to english("title" to "Featured"), "cook_programs" to emptyList<Any>()),
        )
        directus.collections["weber_connect_devices"] = mutableListOf(
            mapOf("id" to "d1", "grilling_tips" to emptyList<Any>(), "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis")))),
        )
        search.indexes["cook_programs-en"] = mutableListOf(searchRecord("p1", "brisket", "Smoked Beef Brisket"), searchRecord("p2", "salmon", "Cedar Plank Salmon"))

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { online(it) }
            // a fresh install shows what's new and asks about analytics over the tabs
            repeat(2) {
                compose.waitUntil(20_000) { shows("dgd-whatsNewPage") || shows("tbl-analytics") }
                compose.onNodeWithTag(if (shows("tbl-analytics")) "btn-analyticsOptOut" else "btn-backButton").performClick()
            }
            compose.onNodeWithTag("txt-recipes_tab").performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithTag("txt-searchBar", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("txt-searchBar", useUnmergedTree = true).performClick()

            compose.waitUntil(10_000) { shows("txt-searchPlaceHolder") }
            compose.onNodeWithTag("txt-searchPlaceHolder").performTextInput("brisket")
            compose.waitUntil(20_000) { showsText("Smoked Beef Brisket") }
            compose.onNodeWithText("Cedar Plank Salmon").assertDoesNotExist()

            // bookmarked from the hit; the details screen reads the bookmark back from the database
            compose.onNodeWithTag("btn-recipeBookmarkRemoved-0").performClick()
            // the details screen offers to start a classic recipe once a grill is paired
            pairGrill("a1b2", "C0:FF:EE:00:00:09", "Grill 09", "SN-0009")
            compose.onNodeWithText("Smoked Beef Brisket").performClick()
            compose.waitUntil(20_000) { showsText("SMOKED BEEF BRISKET") && !shows("dgd-recipeItem") }
            compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Remove bookmark").fetchSemanticsNodes().isNotEmpty() }

            // the player shows the first step, then the next
            compose.waitUntil(10_000) { shows("btn-startRecipe") }
            compose.onNodeWithTag("btn-startRecipe").performClick()
            compose.waitUntil(20_000) { showsText("Restart recipe") && showsText("Trim the fat") }
            compose.onNodeWithText("Next step").performClick()
            compose.waitUntil(10_000) { showsText("Slice and serve") && showsText("Done") }
        }
    }
}
