package com.syrerex.companion.app.ui.ota

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Forced app update on the first run: the content service (Directus stand-in) asks Android
 * companions for a version above this build's, so the main screen opens the update-required screen,
 * which the back key does not leave.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "com.syrerex.version"])
class ForcedUpdateTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery())).apply {
            collections["software_versions"] = mutableListOf(
                mapOf("software" to "android-companion", "minimum_required_version" to "3.0.0"),
            )
        }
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

    @Test
    fun aMinimumAboveThisBuildOpensTheUpdateRequiredScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        compose.waitUntil(20_000) { compose.onAllNodesWithText("UPDATE REQUIRED").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Update app").assertIsDisplayed()

        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        compose.onNodeWithText("UPDATE REQUIRED").assertIsDisplayed()
    }
}
