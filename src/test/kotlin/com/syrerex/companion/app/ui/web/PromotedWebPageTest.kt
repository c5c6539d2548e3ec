package com.syrerex.companion.app.ui.web

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.click
import androidx.test.core.app.ActivityScenario
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.recipe.graphql.GetCategoriesQuery
import com.syrerex.recipe.graphql.GetPromotedContentQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A web page of the started app: a link tile of the recipes tab's promoted content opens the app's
 * web view (the store's) on the tile's address, and its header hands the page to the browser.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "companion.web.promoted"])
class PromotedWebPageTest {
    companion object {
        private val directus = DirectusServer(
            listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetPromotedContentQuery("", ""), GetCategoriesQuery("", ""))
        )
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

    private fun shows(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() }
    }

    @Test
    fun aPromotedLinkOpensItsPageInTheAppsWebView() {
        val link = "https://store.example/grill-covers?utm_source=app"
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        // the tab lays out its promoted carousel beside the recipe categories, once they have arrived
        directus.collections["collections"] = mutableListOf(
            mapOf(
                "id" to "c1", "slug" to "weber-recipe-categories",
                "subcollections" to listOf(
                    mapOf(
                        "subcollection" to mapOf(
                            "id" to "beef", "slug" to "beef", "category_image_png" to mapOf("id" to "beef-png"),
                            "translations" to listOf(mapOf("title" to "Beef", "languages_code" to mapOf("code" to "en"))),
                        )
                    )
                ),
            )
        )
        directus.collections["countries_configurations"] = mutableListOf(
            mapOf(
                "id" to "1", "countries" to mapOf("name" to "United States", "code" to "US"),
                "languages" to listOf(
                    mapOf(
                        "countries_configurations_language_id" to mapOf(
                            "code" to "en", "countries_default_language" to true,
                            "promoted_content_collection_id" to mapOf(
                                "id" to "pc1", "status" to "published",
                                "promoted_content_items" to listOf(
                                    mapOf("id" to "i1", "status" to "published", "sort" to 1, "render_type" to "url", "title" to "Grill covers", "url" to link),
                                ),
                            ),
                        ),
                    ),
                ),
            )
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            repeat(2) {
                compose.waitUntil(10_000) { shows("dgd-whatsNewPage") || shows("tbl-analytics") }
                compose.onNodeWithTag(if (shows("tbl-analytics")) "btn-analyticsOptOut" else "btn-backButton").performClick()
            }
            compose.onNodeWithTag("txt-recipes_tab").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("GRILL COVERS").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("GRILL COVERS").performClick()

            compose.waitUntil(10_000) { var page: WebView? = null; scenario.onActivity { page = it.window.decorView.webView() }; page != null }
            scenario.onActivity { assertEquals(link, shadowOf(it.window.decorView.webView()!!).lastLoadedUrl) }

            // open in browser: a chooser for viewing the page's address. The header's icons have no
            // size of their own (their padding fills its 56 dp row), so a tap at the icon reaches it
            // through its minimum touch target
            val openInBrowser = compose.onNodeWithContentDescription("Open in browser").fetchSemanticsNode().positionInRoot
            compose.onRoot().performTouchInput { click(openInBrowser) }
            scenario.onActivity {
                val chooser = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(Intent.ACTION_VIEW, view.action)
                assertEquals(link, view.dataString)
            }
        }
    }
}
