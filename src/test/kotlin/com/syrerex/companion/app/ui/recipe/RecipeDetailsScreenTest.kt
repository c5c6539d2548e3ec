package com.syrerex.companion.app.ui.recipe

import com.syrerex.companion.app.AppStandIns
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import backend.directus.DirectusServer
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.recipe.graphql.GetRecipeQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Opening a recipe in the app: the details screen gets its view model as the app builds it (Hilt,
 * in MainActivity) and reads the recipe from the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest: the SDK's JuneCloud is one object per class loader
// a sandbox of its own, as AppStartTest: the app keeps process-wide objects (the SDK's JuneCloud)
@Config(instrumentedPackages = ["backend.keystore", "backend.directus"])
class RecipeDetailsScreenTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetRecipeQuery("", "")))
        private val standIns = AppStandIns(directus)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun english(vararg texts: Pair<String, String>) = listOf(mapOf(*texts, "languages_code" to mapOf("code" to "en")))

    @Test
    fun aGuidedRecipeAsksToPairAGrillBeforeItStarts() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["cook_programs"] = mutableListOf(
            mapOf(
                "id" to "p1", "universal_id" to "ribs", "name" to "ribs", "render_type" to "smartvideo",
                "translations" to english("title" to "Baby Back Ribs"), "cooking_time_min" to 60, "cooking_time_max" to 90,
                "steps" to listOf(mapOf("id" to "s1", "sort" to 1, "step_id" to 1, "type" to "cook_grill", "translations" to english("title" to "Smoke"))),
            )
        )
        var startedSession: String? = null
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                activity.setContent {
                    RecipeDetailsScreen(
                        "p1", null, "category_list", false,
                        backClicked = {}, onGetStarted = { startedSession = it }, startPairing = {}, navigateToAppliancesTab = {},
                    )
                }
            }
            compose.waitUntil(20_000) { compose.onAllNodesWithText("BABY BACK RIBS").fetchSemanticsNodes().isNotEmpty() }
            // no grill is paired: starting asks for pairing and starts nothing
            compose.onNodeWithTag("btn-startRecipe").performClick()
            compose.onNodeWithText("Pairing required").assertIsDisplayed()
            assertNull(startedSession)
        }
    }
}
