package com.syrerex.companion.app.ui.web

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.recipe.graphql.GetCountriesConfigurationQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The support chat (ADA) page of the started app: where the content service enables the chat bot
 * for the phone's country, app settings show the chat button, which opens the chat page in a
 * WebView on its configured address in the app's language; links to other sites leave the WebView.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "companion.web.pages"])
class AdaSupportPageTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetCountriesConfigurationQuery("", "")))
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

    /** Clickable nodes that carry no text, description or tag (the settings and chat icon buttons). */
    private fun iconButtons() = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { node ->
        listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription, SemanticsProperties.TestTag)
            .all { node.config.getOrNull(it) == null }
    }

    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() }
    }

    @Test
    fun theChatButtonOfAppSettingsOpensTheConfiguredChatPage() {
        directus.collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
        directus.collections["countries_configurations"] = mutableListOf(
            mapOf(
                "id" to "1", "countries" to mapOf("name" to "United States", "code" to "US"),
                "languages" to listOf(
                    mapOf("countries_configurations_language_id" to mapOf("code" to "en", "countries_default_language" to true, "chatbot_enabled" to true)),
                ),
            )
        )
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            repeat(2) {
                compose.waitUntil(10_000) { shows("dgd-whatsNewPage") || shows("tbl-analytics") }
                compose.onNodeWithTag(if (shows("tbl-analytics")) "btn-analyticsOptOut" else "btn-backButton").performClick()
            }
            // the grills tab shows its settings button once its header is scrolled away
            compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
            compose.waitUntil(5_000) { iconButtons().isNotEmpty() }
            val settingsIcon = iconButtons().minBy { it.boundsInRoot.top }
            compose.onNode(SemanticsMatcher("app settings") { it.id == settingsIcon.id }).performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("App settings", ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }

            // the chat button shows, at the bottom, once the country's configuration has arrived
            val height = compose.onAllNodes(isRoot()).fetchSemanticsNodes().first().size.height
            fun chatButton() = iconButtons().firstOrNull { it.boundsInRoot.top > height / 2 }
            compose.waitUntil(20_000) { chatButton() != null }
            val chat = chatButton()!!
            compose.onNode(SemanticsMatcher("chat") { it.id == chat.id }).performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Chat with support").fetchSemanticsNodes().isNotEmpty() }

            lateinit var page: WebView
            scenario.onActivity { page = it.window.decorView.webView()!! }
            assertEquals(
                "https://www.acme.example/cms-remote-assets/acme-app/ada/ada-webview.html?language=en",
                shadowOf(page).lastLoadedUrl,
            )

            // the chat page's own address stays in the WebView, a link elsewhere opens outside it
            fun request(url: String) = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            val client = shadowOf(page).webViewClient
            assertFalse(client.shouldOverrideUrlLoading(page, request("https://www.acme.example/cms-remote-assets/acme-app/ada/ada-webview.html?language=en&page=2")))
            assertTrue(client.shouldOverrideUrlLoading(page, request("https://help.example.org/grills")))
            scenario.onActivity {
                val opened = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, opened.action)
                assertEquals("https://help.example.org/grills", opened.dataString)
            }
        }
    }
}
