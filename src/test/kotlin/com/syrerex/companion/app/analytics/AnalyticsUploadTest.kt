package com.syrerex.companion.app.analytics

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.directus.DirectusServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.online
import com.syrerex.companion.app.pairGrill
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.recipe.graphql.GetAppliancesInfoQuery
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import com.syrerex.recipe.graphql.GetSupportedLanguagesQuery
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Analytics and log upload from the started app: the user opts in on the first start's prompt;
 * the events the app records (the opt-in, the heartbeats each time the app goes to the background
 * and comes back) and its own log lines go to the SDK's log file, which the SDK hands to its
 * upload worker each time the file passes its size; the worker sends it to the cloud's log pipeline.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own (see AppStartTest)
@Config(instrumentedPackages = ["backend.keystore", "com.syrerex.companion.analytics"])
class AnalyticsUploadTest {
    companion object {
        // the content service's languages and appliance models, which the app reads for the
        // paired grill (see FcmServiceTest)
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery(), GetSupportedLanguagesQuery(), GetAppliancesInfoQuery("", ""))).apply {
            collections["languages"] = mutableListOf(mapOf("code" to "en", "status" to "published"))
            collections["weber_connect_devices"] = mutableListOf()
        }
        private val standIns = AppStandIns(directus)

        @BeforeClass
        @JvmStatic
        fun startServers() = standIns.start()

        @AfterClass
        @JvmStatic
        fun stopServers() = standIns.stop()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(tag: String) = compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    /** The lines of the log pipeline's batches (each batch is one of the companion's log files). */
    private fun uploadedLines() = synchronized(standIns.cloud) { standIns.cloud.receivedLogs.toList() }
        .flatMap { Json.parseToJsonElement(it).jsonObject.getValue("log_lines").jsonArray.map { line -> line.jsonObject } }

    /** The uploaded analytics events called [name]. */
    private fun events(name: String) = uploadedLines()
        .filter { it["event_type"]?.jsonPrimitive?.content == "ANALYTICS" }
        .map { Json.parseToJsonElement(it.getValue("event").jsonPrimitive.content).jsonObject }
        .filter { it.getValue("name").jsonPrimitive.content == name }

    /** Whether the app was in the background, for each uploaded heartbeat that names the grill. */
    private fun heartbeatsOf(id: String) = events("heartbeat")
        .filter { it.getValue("paired_appliance_ids").jsonArray.map { a -> a.jsonPrimitive.content } == listOf(id) }
        .map { it.getValue("app_backgrounded").jsonPrimitive.boolean }.toSet()

    @Test
    fun optedInEventsAndLogLinesReachTheCloudsLogPipeline() {
        online(app)
        val id = "c0c1c2c3c4c5c6c7c8c9cacbcccdcecf"
        lateinit var companionId: String
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // the first start shows what's new and asks about analytics: the user opts in
            repeat(2) {
                compose.waitUntil(10_000) { shows("dgd-whatsNewPage") || shows("tbl-analytics") }
                val prompt = shows("tbl-analytics")
                compose.onNodeWithTag(if (prompt) "btn-analyticsOptIn" else "btn-backButton").performClick()
            }
            companionId = pairGrill(id, "C0:FF:EE:00:00:07", "Grill 07", "SN-0007")

            // the user leaves the app and comes back, again and again (a heartbeat each time),
            // until files with both kinds of the grill's heartbeats have been uploaded
            var switches = 0
            while (heartbeatsOf(id) != setOf(true, false)) {
                assertTrue("no upload after $switches switches", ++switches <= 60)
                for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED)) {
                    scenario.moveToState(state)
                    repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
                }
            }
        }

        val batches = synchronized(standIns.cloud) { standIns.cloud.receivedLogs.toList() }.map { Json.parseToJsonElement(it).jsonObject }
        assertEquals(setOf(companionId), batches.map { it.getValue("device_id").jsonPrimitive.content }.toSet())
        assertEquals(setOf("companion"), batches.map { it.getValue("event_source").jsonPrimitive.content }.toSet())
        assertEquals(listOf(true), events("analytics_preference").map { it.getValue("did_opt_in").jsonPrimitive.boolean })
        // the app's own log lines go with them, from INFO up
        assertTrue(uploadedLines().any { it["event_type"]?.jsonPrimitive?.content != "ANALYTICS" && it["log_severity"]?.jsonPrimitive?.content == "info" })
    }
}
