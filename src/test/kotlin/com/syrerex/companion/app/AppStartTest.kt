package com.syrerex.companion.app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.directus.DirectusServer
import com.airbnb.lottie.LottieCompositionFactory
import com.syrerex.companion.app.splash.SplashActivity
import com.syrerex.companion.app.ui.MainActivity
import com.syrerex.connect.R
import com.syrerex.recipe.graphql.GetSoftwareVersionQuery
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * The companion app starts as Android starts it: the manifest's App (its Hilt component and
 * initializers), the launcher SplashActivity, which opens MainActivity on its first screens. The
 * app's configuration reaches the cloud and content stand-ins through its server setting; the
 * device's key store is a stand-in too. As the app's launcher, it prints what each first screen
 * shows (texts, descriptions and test tags) and writes a PNG of the main screen to the
 * `screenshot.dir` folder (target/screenshots).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox (class loader) of its own: apps that earlier tests started in a shared sandbox keep
// their process-wide objects (the SDK's JuneCloud) and report their background failures to the
// next runTest there.
@Config(instrumentedPackages = ["backend.keystore"])
// real drawing, for the PNG of the screen
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        private val directus = DirectusServer(listOf(GetSoftwareVersionQuery()))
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

    /** Prints the texts, descriptions ("(...)") and test tags ("#...") of the screen, in drawing order. */
    private fun printScreen(screen: String) {
        fun items(node: SemanticsNode): List<String> {
            val tag = node.config.getOrNull(SemanticsProperties.TestTag)?.let { "#$it" }
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { "\"$it\"" }
            val description = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" }
            return listOfNotNull(listOfNotNull(tag, text, description).joinToString(" ").ifEmpty { null }) +
                node.children.flatMap(::items)
        }
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        println("[$screen] " + roots.flatMap(::items).joinToString(" | ").ifEmpty { "(nothing but drawing)" })
    }

    /** Draws the activity's window into a PNG. */
    private fun writePng(activity: Activity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot.dir", "target/screenshots"), name)
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[main screen] PNG: ${file.absolutePath}")
        return file
    }

    @Test
    fun theSplashOpensMainActivityOnWhatsNewAndTheAnalyticsPromptThenTheTabs() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is App)
        // the phone comes online
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        printScreen("splash")
        // the kettle animation loads and plays to its end
        compose.waitUntil(20_000) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        ActivityScenario.launch<MainActivity>(next).use {
            // a fresh install shows what's new and asks about analytics, over the appliances tab
            val shown = mutableListOf<String>()
            repeat(2) {
                compose.waitUntil(5_000) { shows("dgd-whatsNewPage") || shows("tbl-analytics") }
                if (shows("tbl-analytics")) {
                    shown += "analytics"
                    printScreen("analytics")
                    compose.onNodeWithTag("btn-analyticsOptOut").performClick()
                } else {
                    shown += "what's new"
                    printScreen("what's new")
                    compose.onNodeWithTag("btn-backButton").performClick()
                }
            }
            assertEquals(setOf("analytics", "what's new"), shown.toSet())
            compose.onNodeWithTag("txt-appliances_tab").assertIsDisplayed()
            compose.onNodeWithTag("txt-recipes_tab").assertIsDisplayed()
            compose.waitForIdle()
            printScreen("appliances tab")
            it.onActivity { main -> assertTrue(writePng(main, "companion-main.png").length() > 0) }
            compose.onNodeWithTag("txt-recipes_tab").performClick()
            compose.waitForIdle()
            printScreen("recipes tab")
        }
    }

    @Test
    fun withAnimationsOffTheSplashOpensMainActivityOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the phone's animations are off, so the splash does not wait for its kettle animation
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // the animation is already loaded (Lottie keeps it), so it reaches the splash on its first frames
        LottieCompositionFactory.fromRawResSync(app, R.raw.weber_kettle_animation)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        compose.waitForIdle()

        // the splash recomposes when the animation arrives; MainActivity is still started once
        val started = generateSequence { shadowOf(splash).nextStartedActivity }.toList()
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component?.className })
        assertTrue(splash.isFinishing)
    }
}
