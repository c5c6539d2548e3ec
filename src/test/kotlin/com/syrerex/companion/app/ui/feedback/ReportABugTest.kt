package com.syrerex.companion.app.ui.feedback

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import backend.directus.DirectusServer
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.settings.ContactUsScreen
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Reporting a bug from the app's settings: Contact us -> Submit a ticket starts a report through
 * the settings view model and StartInstabugReportUseCase in the SDK the App's initializer built;
 * the report, sent, reaches the bug-reporting backend stand-in with the app's tags.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "backend.bugreporting"])
class ReportABugTest {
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

    @Test
    fun submittingATicketSendsAReportToTheBackend() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(20_000) { Instabug.isBuilt() }
            // Robolectric's canvas can't draw the screen's vector icons into a bitmap: the report goes without a screenshot
            BugReporting.setAttachmentTypesEnabled(false, false, false, false)
            scenario.onActivity { it.setContent { ContactUsScreen("", "", true, {}, {}, {}) } }
            compose.onNodeWithText("Submit a ticket").performClick()
            val report = compose.run { waitUntil(10_000) { BugReporting.getCurrentReport() != null }; BugReporting.getCurrentReport()!! }

            report.message = "The app lost my grill"
            report.email = "cook@example.org"
            BugReporting.sendReport()
            compose.waitUntil(20_000) { standIns.bugReporting.bugs.isNotEmpty() }
            val sent = standIns.bugReporting.bugs.single()
            assertEquals("The app lost my grill", sent.getString("title"))
            assertTrue(sent.getJSONObject("state").getString("tags").contains("weber_connect_android"))
        }
    }
}
