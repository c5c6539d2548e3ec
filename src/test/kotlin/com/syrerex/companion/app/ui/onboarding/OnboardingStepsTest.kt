package com.syrerex.companion.app.ui.onboarding

import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import backend.appliancecloud.ApplianceCloudServer
import backend.appliancecloud.ApplianceSocketServer
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import com.syrerex.util.toHexString
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The onboarding (NUX) steps after pairing, from the app's start: once a grill is paired, the app's
 * pairing flow starts its onboarding (OnboardingViewModel.startOnboardingFlow, as onPairingSucceeded
 * calls it), and the grill's tile on the Grills tab leads to the step its progress names. The grill
 * behind the cloud's WebSocket stand-in reports no Wi-Fi connection, so the first step is the Wi-Fi
 * set-up; skipping it advances the progress to the notification permission, which is not granted.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.appliancecloud", "backend.directus", "onboarding.steps"])
class OnboardingStepsTest {
    companion object {
        private val applianceId = ByteArray(16) { (0xE0 + it).toByte() }
        private val grill = ApplianceSocketServer(applianceId)
        private val cloud = ApplianceCloudServer().apply {
            applianceSocket = grill
            applianceOnline[applianceId.toHexString()] = true
        }
        // the content service describes the grill's model
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", ""))).apply {
            collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
            collections["weber_connect_devices"] = mutableListOf(
                mapOf(
                    "id" to "d1", "grilling_tips" to emptyList<Any>(),
                    "translations" to listOf(mapOf("title" to "Genesis EPX", "languages_code" to mapOf("code" to "en"), "weber_connect_devices_id" to mapOf("device_model" to "genesis"))),
                )
            )
        }
        private val standIns = AppStandIns(directus, cloud)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) =
        compose.onAllNodesWithText(text, substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    private fun showsTag(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    /** The onboarding checks wait on the main thread's clock (up to 15 s), so it runs on while waiting. */
    private fun waitShowing(text: String) {
        val end = System.currentTimeMillis() + 40_000
        while (!shows(text)) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for \"$text\"")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
        }
    }

    @Test
    fun aPairedGrillLeadsFromItsWifiSetUpToTheNotificationStep() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        online(activity)
        repeat(2) {
            compose.waitUntil(10_000) { showsTag("dgd-whatsNewPage") || showsTag("tbl-analytics") }
            compose.onNodeWithTag(if (showsTag("tbl-analytics")) "btn-analyticsOptOut" else "btn-backButton").performClick()
        }

        val id = applianceId.toHexString()
        pairGrill(id, "C0:FF:EE:00:00:0A", "Grill 0A", "SN-000A")
        ViewModelProvider(activity)[OnboardingViewModel::class.java].startOnboardingFlow(id, assemblySku = "")

        // the grill's tile continues its onboarding: the Wi-Fi set-up first
        waitShowing("Grill 0A")
        compose.onAllNodesWithText("Grill 0A").onFirst().performClick()
        waitShowing("Select network")
        compose.onNodeWithText("Skip").performClick()

        waitShowing("Stay informed")
        compose.onNodeWithText("Turn on notifications").assertIsDisplayed()
        compose.onAllNodesWithText("Select network").assertCountEquals(0)
    }
}
