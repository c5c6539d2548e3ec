package com.syrerex.companion.app.ui.newsletter

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.directus.DirectusServer
import backend.newsletter.NewsletterServer
import com.syrerex.companion.app.AppStandIns
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.companion.app.ui.registration.EmailCaptureScreen
import com.syrerex.newsletter.HttpsStandIn
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * Newsletter sign-up in the started app: the e-mail capture screen, with the view model MainActivity's
 * Hilt graph builds, posts the address to the storefront stand-in and shows its thanks.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, as AppStartTest
@Config(instrumentedPackages = ["backend.keystore", "com.syrerex.locale"])
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's TLS, which trusts the https stand-in
class NewsletterSignUpScreenTest {
    companion object {
        private val standIns = AppStandIns(DirectusServer(listOf(GetSoftwareVersionQuery())))
        private val storefront = NewsletterServer()
        private lateinit var https: HttpsStandIn

        @BeforeClass
        @JvmStatic
        fun startServers() {
            standIns.start()
            https = HttpsStandIn(listOf("www.newsletter.example"), storefront)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            https.close()
            standIns.stop()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theScreenSubscribesTheTypedAddress() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { EmailCaptureScreen(onBackClicked = {}) } }
            compose.onNode(hasSetTextAction()).performTextInput("cook@example.org")
            compose.onNodeWithText("Sign up").performClick()

            compose.waitUntil(20_000) { compose.onAllNodesWithText("Thanks for signing up!").fetchSemanticsNodes().isNotEmpty() }
            // the device's country (US without a network country) picks the site
            assertEquals(listOf("cook@example.org"), storefront.subscribers.getValue("US").map { it.email })
        }
    }
}
