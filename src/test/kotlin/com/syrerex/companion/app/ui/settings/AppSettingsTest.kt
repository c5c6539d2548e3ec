package com.syrerex.companion.app.ui.settings

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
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
 * App settings in the started app: the theme screen and the analytics switch of notifications &
 * privacy change the stored settings, through the settings view model MainActivity's Hilt graph builds.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.directus", "backend.bugreporting"])
class AppSettingsTest {
    companion object {
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())))

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(description: String) =
        compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theThemeAndTheAnalyticsChoiceAreStored() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { AppThemeScreen(backClicked = {}) } }
            // a fresh install follows the system theme; leaving it keeps the light look, then dark is picked
            compose.waitUntil(10_000) { shows("btn-systemThemeSwitchEnabled") }
            compose.onNodeWithContentDescription("btn-systemThemeSwitchEnabled").performClick()
            compose.waitUntil(10_000) { shows("btn-systemThemeSwitchDisabled") }
            compose.onNodeWithTag("btn-radioLightTheme").assertIsSelected()
            compose.onNodeWithTag("btn-radioDarkTheme").performClick()
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithTag("btn-radioDarkTheme").assertIsSelected() }.isSuccess }

            lateinit var model: SettingsViewModel
            scenario.onActivity {
                model = ViewModelProvider(it)[SettingsViewModel::class.java]
                it.setContent { NotificationsAndPrivacyScreen(showNotifications = {}, onBack = {}) }
            }
            fun stored() = runBlocking { withTimeoutOrNull(1_000) { model.analyticsSetting.first() } }
            compose.waitUntil(10_000) { stored() == false && shows("btn-analyticsToggleDisabledDisabled") }
            compose.onNodeWithContentDescription("btn-analyticsToggleDisabledDisabled").performClick()
            compose.waitUntil(10_000) { stored() == true }
        }
    }

    @Test
    fun theAppLevelModelsOtaChecksWithoutAnApplianceDoNothing() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity {
                val model = ViewModelProvider(it)[SettingsViewModel::class.java]
                model.checkForOtaUpdatesAndApply()
                model.startOtaCheck()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }

    @Test
    fun theAppLevelModelsDisconnectWithoutAnApplianceGivesFalse() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var model: SettingsViewModel
            scenario.onActivity { model = ViewModelProvider(it)[SettingsViewModel::class.java] }
            // no appliance id, so there is no pairing to delete: the answer comes at once and is false
            assertEquals(false, runBlocking { withTimeoutOrNull(5_000) { model.disconnect().first() } })
        }
    }
}
