package com.syrerex.companion.app.ui.donenessguide

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.recipe.DonenessGuideCategoriesScreen
import com.syrerex.recipe.graphql.GetCategoriesQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Opening the doneness guide in the app: its categories screen gets its view model from the app's
 * Hilt graph (in MainActivity) and lists the doneness categories of the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "com.syrerex.common.donenessGuide"])
class DonenessGuideScreenTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetCategoriesQuery("", "")))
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

    private fun category(id: String, title: String) = mapOf(
        "subcollection" to mapOf(
            "id" to id, "slug" to "doneness-$id",
            "translations" to listOf(mapOf("title" to title, "languages_code" to mapOf("code" to "en"))),
            "category_image_png" to mapOf("id" to "$id-png"),
        )
    )

    @Test
    fun theDonenessGuideListsItsCategoriesAndOpensOne() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["collections"] = mutableListOf(
            mapOf("id" to "c1", "slug" to "weber-doneness-categories", "subcollections" to listOf(category("beef", "Beef"), category("poultry", "Poultry"))),
            mapOf("id" to "c2", "slug" to "weber-recipe-categories", "subcollections" to listOf(category("fish", "Fish"))),
        )
        var opened: String? = null
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { DonenessGuideCategoriesScreen(backClicked = {}, onCategorySelected = { id -> opened = id }) } }

            compose.waitUntil(30_000) { compose.onAllNodesWithText("Poultry").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(1, compose.onAllNodesWithText("Beef").fetchSemanticsNodes().size)
            assertEquals(0, compose.onAllNodesWithText("Fish").fetchSemanticsNodes().size)

            compose.onNodeWithTag("doneness-guide-category-1").performClick()
            assertEquals("poultry", opened)
        }
    }
}
